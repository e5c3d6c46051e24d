// Stand-in for the host platform: the service of attachments pending review for verifications.
package norvora.verification.sl.infrastructure.impl;

import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.verification.sl.infrastructure.entity.struct.AttachmentLinkAndFurtherInfoDetails;
import norvora.verification.sl.infrastructure.entity.struct.AttachmentLinkAndFurtherInfoDetailsList;
import norvora.verification.sl.infrastructure.entity.struct.VerificationKey;
import norvora.verification.sl.infrastructure.struct.OutstandingVerificationAttachmentLinkDetails;
import norvora.verification.sl.infrastructure.struct.OutstandingVerificationAttachmentLinkDtls;

/**
 * Table OutstandingVerificationAttachmentLink.
 */
public class OutstandingVerificationAttachmentLink
  implements norvora.verification.sl.infrastructure.intf.OutstandingVerificationAttachmentLink {

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, OutstandingVerificationAttachmentLinkDtls.class,
    DataAccess.kNoArg2Class, "insert", "OutstandingVerificationAttachmentLink", "insert", false,
    null, false, "", "", false));

  private static final DataAccess searchByVerificationID$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(AttachmentLinkAndFurtherInfoDetails.class, VerificationKey.class,
      DataAccess.kNoArg2Class, "readmulti", "OutstandingVerificationAttachmentLink",
      "searchByVerificationID", false, "attachmentID", DataAccess.kNoWhereClause));

  @Override
  public AttachmentLinkAndFurtherInfoDetailsList listAttachmentsPendingReviewForVerification(
    VerificationKey key) throws AppException, InformationalException {
    AttachmentLinkAndFurtherInfoDetailsList result = new AttachmentLinkAndFurtherInfoDetailsList();
    searchByVerificationID$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public void createOutstandingVerificationAttachmentLink(
    OutstandingVerificationAttachmentLinkDetails details)
    throws AppException, InformationalException {
    OutstandingVerificationAttachmentLinkDtls dtls = new OutstandingVerificationAttachmentLinkDtls();
    dtls.assign(details);
    insert$da.execute(null, dtls);
  }
}
