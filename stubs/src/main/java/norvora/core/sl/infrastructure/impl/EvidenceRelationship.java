// Stand-in for the host platform: the evidence relationship service over the evidence relationship table.
package norvora.core.sl.infrastructure.impl;

import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.ChildKey;
import norvora.core.sl.infrastructure.entity.struct.ChildTypeAndStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceRelationshipDtls;
import norvora.core.sl.infrastructure.entity.struct.ParentKey;
import norvora.core.sl.infrastructure.entity.struct.ParentTypeAndStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceIDCaseID;
import norvora.core.sl.infrastructure.struct.ChildList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.ParentList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class EvidenceRelationship
  implements norvora.core.sl.infrastructure.intf.EvidenceRelationship {

  private final norvora.core.sl.infrastructure.entity.impl.EvidenceRelationship links =
    new norvora.core.sl.infrastructure.entity.impl.EvidenceRelationship();

  @Override
  public void createLink(EIEvidenceKey child, EIEvidenceKey parent)
    throws AppException, InformationalException {
    link(child.evidenceID, child.evidenceType, parent.evidenceID, parent.evidenceType);
  }

  @Override
  public void createBusinessObjectLink(EIEvidenceKey child, EIEvidenceKey parent)
    throws AppException, InformationalException {
    createLink(child, parent);
  }

  @Override
  public void cloneLinks(EIEvidenceKey oldKey, EIEvidenceKey newKey)
    throws AppException, InformationalException {
    final ChildKey asChild = new ChildKey();
    asChild.childID = oldKey.evidenceID;
    asChild.childType = oldKey.evidenceType;
    for (ParentKey parent : links.searchByChild(asChild).dtls) {
      link(newKey.evidenceID, newKey.evidenceType, parent.parentID, parent.parentType);
    }
    final ParentKey asParent = new ParentKey();
    asParent.parentID = oldKey.evidenceID;
    asParent.parentType = oldKey.evidenceType;
    for (ChildKey child : links.searchByParent(asParent).dtls) {
      link(child.childID, child.childType, newKey.evidenceID, newKey.evidenceType);
    }
  }

  @Override
  public void createIdenticalSharedEvidenceRelationships(EIEvidenceKey sourceKey,
    EvidenceDescriptorDtls target) throws AppException, InformationalException {
    final ChildKey asChild = new ChildKey();
    asChild.childID = sourceKey.evidenceID;
    asChild.childType = sourceKey.evidenceType;
    for (ParentKey parent : links.searchByChild(asChild).dtls) {
      final EvidenceDescriptorDtls copy = copyOnCase(parent.parentID, parent.parentType,
        target.caseID);
      if (copy != null) {
        link(target.relatedID, target.evidenceType, copy.relatedID, copy.evidenceType);
      }
    }
    final ParentKey asParent = new ParentKey();
    asParent.parentID = sourceKey.evidenceID;
    asParent.parentType = sourceKey.evidenceType;
    for (ChildKey child : links.searchByParent(asParent).dtls) {
      final EvidenceDescriptorDtls copy = copyOnCase(child.childID, child.childType,
        target.caseID);
      if (copy != null) {
        link(copy.relatedID, copy.evidenceType, target.relatedID, target.evidenceType);
      }
    }
  }

  @Override
  public ChildList getChildKeyList(EIEvidenceKey key) throws AppException, InformationalException {
    final ParentTypeAndStatusesKey searchKey = new ParentTypeAndStatusesKey();
    searchKey.parentID = key.evidenceID;
    searchKey.parentType = key.evidenceType;
    searchKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    searchKey.statusCode2 = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    searchKey.statusCode3 = EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
    final ChildList result = new ChildList();
    result.list = links.searchByParentAndStatuses(searchKey);
    return result;
  }

  @Override
  public ParentList getParentKeyList(EIEvidenceKey key)
    throws AppException, InformationalException {
    return parents(key, "");
  }

  @Override
  public ParentList getIncomingParentsIncludeDiscarded(EIEvidenceKey key)
    throws AppException, InformationalException {
    return parents(key, EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED);
  }

  private ParentList parents(EIEvidenceKey key, String fourthStatus)
    throws AppException, InformationalException {
    final ChildTypeAndStatusesKey searchKey = new ChildTypeAndStatusesKey();
    searchKey.childID = key.evidenceID;
    searchKey.childType = key.evidenceType;
    searchKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    searchKey.statusCode2 = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    searchKey.statusCode3 = EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
    searchKey.statusCode4Opt = fourthStatus;
    final ParentList result = new ParentList();
    result.list = links.searchByChildAndStatuses(searchKey);
    return result;
  }

  /** The live record (ACTIVE, INEDIT or IDENTICALINEDIT) on the case sharing the record's instance. */
  private static EvidenceDescriptorDtls copyOnCase(long evidenceID, String evidenceType,
    long caseID) throws AppException, InformationalException {
    final RelatedIDAndEvidenceTypeKey recordKey = new RelatedIDAndEvidenceTypeKey();
    recordKey.relatedID = evidenceID;
    recordKey.evidenceType = evidenceType;
    for (EvidenceDescriptorDtls original : EvidenceDescriptorFactory.newInstance()
      .searchByRelatedIDAndEvidenceType(recordKey).dtls) {
      final SharedInstanceIDCaseID copyKey = new SharedInstanceIDCaseID();
      copyKey.caseID = caseID;
      copyKey.sharedInstanceID = original.sharedInstanceID;
      for (EvidenceDescriptorDtls copy : EvidenceDescriptorFactory.newInstance()
        .searchBySharedInstanceIDCaseID(copyKey).dtls) {
        if (copy.evidenceType.equals(evidenceType)
          && (copy.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)
            || copy.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.INEDIT)
            || copy.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT))) {
          return copy;
        }
      }
    }
    return null;
  }

  /** Writes the link unless it is there already. */
  private void link(long childID, String childType, long parentID, String parentType)
    throws AppException, InformationalException {
    final ChildKey child = new ChildKey();
    child.childID = childID;
    child.childType = childType;
    for (ParentKey parent : links.searchByChild(child).dtls) {
      if (parent.parentID == parentID && parent.parentType.equals(parentType)) {
        return;
      }
    }
    final EvidenceRelationshipDtls row = new EvidenceRelationshipDtls();
    row.childID = childID;
    row.childType = childType;
    row.parentID = parentID;
    row.parentType = parentType;
    links.insert(row);
  }
}
