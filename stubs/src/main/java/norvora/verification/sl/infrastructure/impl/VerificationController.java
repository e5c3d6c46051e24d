// Stand-in for the host platform: the verification controller.
package norvora.verification.sl.infrastructure.impl;

import java.util.HashSet;
import java.util.Set;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.type.struct.StructList;
import norvora.verification.sl.entity.struct.VerifiableDataItemDtls;
import norvora.verification.sl.infrastructure.entity.fact.VDIEDLinkFactory;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkAndDataItemIDDetails;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkDtls;
import norvora.verification.sl.infrastructure.entity.struct.VerificationDtls;

/**
 * When evidence is inserted or modified, each verifiable data item of its evidence type (table
 * VerifiableDataItem) that the evidence descriptor lacks gets a VDIEDLink on the descriptor and a
 * verification on its case.
 */
public class VerificationController {

  private static final DataAccess searchDataItemsByEvidenceType$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(VerifiableDataItemDtls.class, EvidenceTypeKey.class,
      DataAccess.kNoArg2Class, "readmulti", "VerifiableDataItem", "searchByEvidenceType", false,
      "verifiableDataItemID", DataAccess.kNoWhereClause));

  private static final DataAccess insertVDIEDLink$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(DataAccess.kNoResultClass, VDIEDLinkDtls.class, DataAccess.kNoArg2Class,
      "insert", "VDIEDLink", "insert", false, null, false, "VDIEDLinkID", "", false));

  private static final DataAccess insertVerification$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(DataAccess.kNoResultClass, VerificationDtls.class,
      DataAccess.kNoArg2Class, "insert", "Verification", "insert", false, null, false,
      "verificationID", "", false));

  public void executeVerifyOnInsert(EvidenceDescriptorDtls descriptor,
    EIEvidenceInsertDtls insertDtls) throws AppException, InformationalException {
    requireVerifications(descriptor);
  }

  /** The new descriptor gets the verifications its evidence type requires. */
  public void verifyOnModify(EvidenceDescriptorDtls oldDescriptor,
    EvidenceDescriptorDtls newDescriptor, EIEvidenceModifyDtls modifyDtls,
    EIEvidenceReadDtls readDtls) throws AppException, InformationalException {
    requireVerifications(newDescriptor);
  }

  private void requireVerifications(EvidenceDescriptorDtls descriptor)
    throws AppException, InformationalException {
    EvidenceDescriptorKey descriptorKey = new EvidenceDescriptorKey();
    descriptorKey.evidenceDescriptorID = descriptor.evidenceDescriptorID;
    Set<Long> linkedDataItems = new HashSet<>();
    for (VDIEDLinkAndDataItemIDDetails link : VDIEDLinkFactory.newInstance()
      .readByEvidenceDescriptor(descriptorKey).dtls) {
      linkedDataItems.add(link.verifiableDataItemID);
    }
    EvidenceTypeKey typeKey = new EvidenceTypeKey();
    typeKey.evidenceType = descriptor.evidenceType;
    StructList<VerifiableDataItemDtls> dataItems = new StructList<>(VerifiableDataItemDtls.class);
    searchDataItemsByEvidenceType$da.execute(null, typeKey,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), dataItems, false), false);
    for (VerifiableDataItemDtls dataItem : dataItems) {
      if (linkedDataItems.add(dataItem.verifiableDataItemID)) {
        VDIEDLinkDtls link = new VDIEDLinkDtls();
        link.verifiableDataItemID = dataItem.verifiableDataItemID;
        link.evidenceDescriptorID = descriptor.evidenceDescriptorID;
        insertVDIEDLink$da.execute(null, link);
        VerificationDtls verification = new VerificationDtls();
        verification.VDIEDLinkID = link.VDIEDLinkID;
        verification.verificationLinkedID = descriptor.caseID;
        insertVerification$da.execute(null, verification);
      }
    }
  }
}
