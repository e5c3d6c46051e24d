// Stand-in for the host platform: the store of dynamic evidence records.
package norvora.dynamicevidence.datastore.impl;

import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.impl.EvidenceController;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.dataaccess.DynamicDataAccess;
import norvora.util.exception.AppException;
import norvora.util.exception.AppRuntimeException;
import norvora.util.exception.InformationalException;

/**
 * The records are those the evidence interface of their type stores: a record is found by its
 * evidence ID through the evidence descriptor that points at it.
 */
public class DynamicEvidenceDatastore {

  private static final String kEvidenceTypeOfRecord =
    "SELECT evidenceType INTO :evidenceType FROM EvidenceDescriptor"
      + " WHERE relatedID = :relatedID ORDER BY evidenceDescriptorID";

  /** The record with that evidence ID; none throws RecordNotFoundException. */
  public DynamicEvidenceDataDetails readEvidence(long evidenceID)
    throws AppException, InformationalException {
    final RelatedIDAndEvidenceTypeKey key = new RelatedIDAndEvidenceTypeKey();
    key.relatedID = evidenceID;
    final RelatedIDAndEvidenceTypeKey record = (RelatedIDAndEvidenceTypeKey) DynamicDataAccess
      .executeNs(RelatedIDAndEvidenceTypeKey.class, key, false, kEvidenceTypeOfRecord);
    final EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = evidenceID;
    evidenceKey.evidenceType = record.evidenceType;
    final EvidenceInterface evidenceInterface = (EvidenceInterface) EvidenceController
      .getEvidenceMap().getEvidenceType(record.evidenceType);
    return (DynamicEvidenceDataDetails) evidenceInterface.readEvidence(evidenceKey);
  }

  /** The active definition version of the record's evidence type. */
  public EvidenceTypeVersionDef getRelatedEvidenceTypeVersionDefinition(long evidenceID) {
    try {
      return readEvidence(evidenceID).getEvidenceTypeVersionDefinition();
    } catch (AppException e) {
      throw new AppRuntimeException(e);
    } catch (InformationalException e) {
      throw new AppRuntimeException(e);
    }
  }
}
