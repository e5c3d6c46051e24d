// Stand-in for the host platform: the evidence broker administration facade.
package norvora.evidencebroker.facade.impl;

import java.util.List;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CASETYPECODE;
import norvora.core.sl.struct.CaseEvidenceSharingConfigList;
import norvora.core.sl.struct.SharedEvidenceTypeDetails;
import norvora.core.sl.struct.SharedEvidenceTypeDetailsList;
import norvora.core.sl.struct.SharedEvidenceTypeSourceTargetList;
import norvora.core.sl.struct.SharingPartyDetails;
import norvora.evidencebroker.sl.entity.struct.SharingPartyDtls;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigSourceAndTargetDetails;
import norvora.evidencebroker.sl.struct.SharingPartySourceAndTargetStringDetails;
import norvora.evidencebroker.sl.struct.SourceAndTargetKey;
import norvora.evidencebroker.sl.struct.SourceAndTargetNameDetails;
import norvora.evidencebroker.sl.struct.SourceAndTargetTypeKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.resources.Configuration;
import norvora.util.type.CodeTable;
import norvora.util.type.struct.StructList;

/**
 * Sharing parties are the rows of the SharingParty table; every CASEEVIDENCE code can be shared
 * between any two.
 */
public class EvidenceBrokerAdmin implements norvora.evidencebroker.facade.intf.EvidenceBrokerAdmin {

  private static final DataAccess listSharingParties$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(SharingPartyDtls.class, DataAccess.kNoArg1Class, DataAccess.kNoArg2Class,
      "readmulti", "SharingParty", "listSharingParties", false, "sharingPartyID",
      DataAccess.kNoWhereClause));

  @Override
  public SharedEvidenceTypeDetailsList listEvidenceTypesForSharing(SourceAndTargetKey key) {
    SharedEvidenceTypeDetailsList list = new SharedEvidenceTypeDetailsList();
    addEvidenceTypes(list.listDetails);
    return list;
  }

  @Override
  public SharedEvidenceTypeSourceTargetList listEvidenceTypesAvailableForSharing(
    SourceAndTargetKey key) {
    SharedEvidenceTypeSourceTargetList lists = new SharedEvidenceTypeSourceTargetList();
    addEvidenceTypes(lists.listSourceDetails.listDetails);
    addEvidenceTypes(lists.listTargetDetails.listDetails);
    return lists;
  }

  @Override
  public SourceAndTargetNameDetails getSourceAndTargetCaseCategoryDesc(
    SourceAndTargetTypeKey key) {
    SourceAndTargetNameDetails names = new SourceAndTargetNameDetails();
    names.sourceName = CodeTable.getOneItemForUserLocale(CASETYPECODE.TABLENAME, key.sourceCaseType);
    names.targetName = CodeTable.getOneItemForUserLocale(CASETYPECODE.TABLENAME, key.targetCaseType);
    return names;
  }

  @Override
  public EvidenceBrokerConfigSourceAndTargetDetails selectSourceAndTarget(
    SharingPartySourceAndTargetStringDetails details)
    throws AppException, InformationalException {
    EvidenceBrokerConfigSourceAndTargetDetails selected =
      new EvidenceBrokerConfigSourceAndTargetDetails();
    selected.sourceDetails = partyNamed(details.sourceParty.sharingPartyString);
    selected.targetDetails = partyNamed(details.targetParty.sharingPartyString);
    return selected;
  }

  @Override
  public CaseEvidenceSharingConfigList listEvidenceSharingConfigSourceAndTarget()
    throws AppException, InformationalException {
    CaseEvidenceSharingConfigList lists = new CaseEvidenceSharingConfigList();
    for (SharingPartyDtls party : sharingParties()) {
      SharingPartyDetails source = new SharingPartyDetails();
      source.assign(party);
      lists.sourceList.listDetails.add(source);
      SharingPartyDetails target = new SharingPartyDetails();
      target.assign(party);
      lists.targetList.listDetails.add(target);
    }
    return lists;
  }

  /** Every CASEEVIDENCE code, with its description as the evidence type. */
  private static void addEvidenceTypes(List<SharedEvidenceTypeDetails> list) {
    for (String code : CodeTable.getAllCodesStringList(CASEEVIDENCE.TABLENAME, null)) {
      SharedEvidenceTypeDetails details = new SharedEvidenceTypeDetails();
      details.evidenceTypeCode = code;
      details.evidenceType = CodeTable.getOneItemForUserLocale(CASEEVIDENCE.TABLENAME, code);
      list.add(details);
    }
  }

  private static SharingPartyDtls partyNamed(String partyName)
    throws AppException, InformationalException {
    for (SharingPartyDtls party : sharingParties()) {
      if (party.partyName.equals(partyName)) {
        return party;
      }
    }
    throw new RecordNotFoundException("SharingParty");
  }

  private static StructList<SharingPartyDtls> sharingParties()
    throws AppException, InformationalException {
    StructList<SharingPartyDtls> parties = new StructList<>(SharingPartyDtls.class);
    listSharingParties$da.execute(null, null,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), parties, false), false);
    return parties;
  }
}
