// Stand-in for the host platform: the evidence relationship service, which links child evidence records to their parents.
package norvora.core.sl.infrastructure.intf;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.struct.ChildList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.ParentList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceRelationship {

  void createLink(EIEvidenceKey child, EIEvidenceKey parent)
    throws AppException, InformationalException;

  void createBusinessObjectLink(EIEvidenceKey child, EIEvidenceKey parent)
    throws AppException, InformationalException;

  /** Gives the new record every link the old one has, as child and as parent. */
  void cloneLinks(EIEvidenceKey oldKey, EIEvidenceKey newKey)
    throws AppException, InformationalException;

  /**
   * Links the record the target descriptor points at to the copies, on the target's case, of the
   * source record's parents and children (a copy has the same sharedInstanceID).
   */
  void createIdenticalSharedEvidenceRelationships(EIEvidenceKey sourceKey,
    EvidenceDescriptorDtls target) throws AppException, InformationalException;

  /** The children whose descriptors are ACTIVE, INEDIT or IDENTICALINEDIT. */
  ChildList getChildKeyList(EIEvidenceKey key) throws AppException, InformationalException;

  /** The parents whose descriptors are ACTIVE, INEDIT or IDENTICALINEDIT. */
  ParentList getParentKeyList(EIEvidenceKey key) throws AppException, InformationalException;

  /** The parents whose descriptors are ACTIVE, INEDIT, IDENTICALINEDIT or IDENTICALDISCARDED. */
  ParentList getIncomingParentsIncludeDiscarded(EIEvidenceKey key)
    throws AppException, InformationalException;
}
