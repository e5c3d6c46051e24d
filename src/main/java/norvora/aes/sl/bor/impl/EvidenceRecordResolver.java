/*
 * Declares the contract for resolving one source evidence record, together with share business
 * objects, into an output that holds an action and a target evidence ID. The two overloads take
 * their arguments in different orders, and only the second takes a CaseEvidenceClone.
 */
package norvora.aes.sl.bor.impl;

import norvora.aes.sl.impl.ShareBusinessObject;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

public interface EvidenceRecordResolver {

  public EvidenceRecordResolverOutput resolve(EvidenceRecordResolverInput input,
    List<ShareBusinessObject> shareBusinessObjects, ShareBusinessObject shareBusinessObject)
    throws AppException, InformationalException;

  public EvidenceRecordResolverOutput resolve(EvidenceRecordResolverInput input,
      ShareBusinessObject shareBusinessObject,
      List<ShareBusinessObject> shareBusinessObjectsForSourceEvidenceID,
      CaseEvidenceClone cloned)
      throws AppException, InformationalException;
}
