// Stand-in for the host platform: the verification attachment link entity, table VerificationAttachmentLink.
package norvora.verification.sl.infrastructure.entity.impl;

import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.verification.sl.infrastructure.entity.struct.VerificationAttachmentLinkDtls;
import norvora.verification.sl.infrastructure.entity.struct.VerificationAttachmentSummaryDetails;
import norvora.verification.sl.infrastructure.entity.struct.VerificationAttachmentSummaryDetailsList;
import norvora.verification.sl.infrastructure.entity.struct.VerificationItemProvidedKey;

public class VerificationAttachmentLink
  implements norvora.verification.sl.infrastructure.entity.intf.VerificationAttachmentLink {

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, VerificationAttachmentLinkDtls.class, DataAccess.kNoArg2Class,
    "insert", "VerificationAttachmentLink", "insert", false, null, false,
    "verificationAttachmentLinkID", "", false));

  private static final DataAccess searchAttachmentByVerificationItemProvided$da =
    DataAccessFactory.newInstance(new DatabaseMetaData(VerificationAttachmentSummaryDetails.class,
      VerificationItemProvidedKey.class, DataAccess.kNoArg2Class, "readmulti",
      "VerificationAttachmentLink", "searchAttachmentByVerificationItemProvided", false,
      "verificationAttachmentLinkID", DataAccess.kNoWhereClause));

  @Override
  public void insert(VerificationAttachmentLinkDtls details)
    throws AppException, InformationalException {
    insert$da.execute(null, details);
  }

  @Override
  public VerificationAttachmentSummaryDetailsList searchAttachmentByVerificationItemProvided(
    VerificationItemProvidedKey key) throws AppException, InformationalException {
    VerificationAttachmentSummaryDetailsList result = new VerificationAttachmentSummaryDetailsList();
    searchAttachmentByVerificationItemProvided$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }
}
