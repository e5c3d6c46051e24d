// Stand-in for the host platform: the verification attachment link service.
package norvora.verification.sl.infrastructure.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.UniqueID;
import norvora.verification.sl.infrastructure.entity.fact.VerificationAttachmentLinkFactory;
import norvora.verification.sl.infrastructure.entity.struct.VerificationAttachmentLinkDtls;
import norvora.verification.sl.infrastructure.struct.CreateVerificationAttachmentLinkDetails;
import norvora.verification.sl.infrastructure.struct.ReadVerificationAttachmentLinkDetails;
import norvora.verification.sl.infrastructure.struct.ReadVerificationAttachmentLinkKey;

/**
 * Over the table VerificationAttachmentLink. The stand-in stores no attachment contents: an
 * attachment is its ID.
 */
public class VerificationAttachmentLink
  implements norvora.verification.sl.infrastructure.intf.VerificationAttachmentLink {

  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    VerificationAttachmentLinkDtls.class, ReadVerificationAttachmentLinkKey.class,
    DataAccess.kNoArg2Class, "read", "VerificationAttachmentLink", "read", false, null, false));

  @Override
  public ReadVerificationAttachmentLinkDetails readVerificationAttachmentLink(
    ReadVerificationAttachmentLinkKey key) throws AppException, InformationalException {
    ReadVerificationAttachmentLinkDetails details = new ReadVerificationAttachmentLinkDetails();
    details.readAttachmentDtls.assign(read$da.execute(null, key, false));
    return details;
  }

  /** The new attachment is a copy of the given one under a new ID; the link is NORMAL. */
  @Override
  public void createVerificationAttachmentLink(CreateVerificationAttachmentLinkDetails details)
    throws AppException, InformationalException {
    details.createAttachmentDtls.attachmentID = UniqueID.nextUniqueID();
    details.createLinkDtls.attachmentID = details.createAttachmentDtls.attachmentID;
    details.createLinkDtls.recordStatus = RECORDSTATUS.NORMAL;
    VerificationAttachmentLinkFactory.newInstance().insert(details.createLinkDtls);
  }
}
