// Stand-in for the host platform: the VDIEDLink entity, table VDIEDLink.
package norvora.verification.sl.infrastructure.entity.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.verification.sl.entity.struct.VerifiableDataItemKey;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkAndDataItemIDDetails;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkAndDataItemIDDetailsList;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkDtls;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkKey;

public class VDIEDLink implements norvora.verification.sl.infrastructure.entity.intf.VDIEDLink {

  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    VDIEDLinkDtls.class, VDIEDLinkKey.class, DataAccess.kNoArg2Class, "read", "VDIEDLink", "read",
    false, null, false));

  private static final DataAccess modify$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, VDIEDLinkKey.class, VDIEDLinkDtls.class, "modify", "VDIEDLink",
    "modify", false, null, true, true));

  private static final DataAccess readByEvidenceDescriptor$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(VDIEDLinkAndDataItemIDDetails.class, EvidenceDescriptorKey.class,
      DataAccess.kNoArg2Class, "readmulti", "VDIEDLink", "readByEvidenceDescriptor", false,
      "VDIEDLinkID", DataAccess.kNoWhereClause));

  private static final DataAccess readDataItemIDByVDIEDLinkID$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(VerifiableDataItemKey.class, VDIEDLinkKey.class, DataAccess.kNoArg2Class,
      "read", "VDIEDLink", "readDataItemIDByVDIEDLinkID", false, null, false));

  @Override
  public VDIEDLinkDtls read(VDIEDLinkKey key) throws AppException, InformationalException {
    return (VDIEDLinkDtls) read$da.execute(null, key, false);
  }

  @Override
  public void modify(VDIEDLinkKey key, VDIEDLinkDtls details)
    throws AppException, InformationalException {
    modify$da.execute(null, key, details);
  }

  @Override
  public VDIEDLinkAndDataItemIDDetailsList readByEvidenceDescriptor(EvidenceDescriptorKey key)
    throws AppException, InformationalException {
    VDIEDLinkAndDataItemIDDetailsList result = new VDIEDLinkAndDataItemIDDetailsList();
    readByEvidenceDescriptor$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public VerifiableDataItemKey readDataItemIDByVDIEDLinkID(VDIEDLinkKey key)
    throws AppException, InformationalException {
    return (VerifiableDataItemKey) readDataItemIDByVDIEDLinkID$da.execute(null, key, false);
  }
}
