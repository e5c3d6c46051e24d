package norvora.aes.sl.delivery.processor.evidence.impl;

import norvora.core.sl.struct.EvidenceCaseKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Converts holding evidence objects to target evidence objects
 * 
 */
@AccessLevel(AccessLevelType.INTERNAL)
public interface HoldingEvidenceConversion {
    
 /**
 * Process any evidence type specific conversion functions
 * 
 * 
 * @param holdingEvidenceObject
 *          object of holding evidence type,it will be converted as target evidenceobject
 * @throws AppException
 *           if a system level severity issue occurs
 * @throws InformationalException
 *           if an informational exception occurs
 */
 public Object convertHoldingEvidence2TargetEvidenceObject(EvidenceCaseKey evidenceCaseKey, Object holdingEvidenceObject)
   throws AppException, InformationalException;
}
