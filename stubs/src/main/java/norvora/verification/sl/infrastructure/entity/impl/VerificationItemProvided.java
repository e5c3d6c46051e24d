// Stand-in for the host platform: the verification item provided entity, table VerificationItemProvided.
package norvora.verification.sl.infrastructure.entity.impl;

import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkIDAndStatusKey;
import norvora.verification.sl.infrastructure.entity.struct.VerificationItemProvidedDtls;
import norvora.verification.sl.infrastructure.entity.struct.VerificationItemProvidedDtlsList;

public class VerificationItemProvided
  implements norvora.verification.sl.infrastructure.entity.intf.VerificationItemProvided {

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, VerificationItemProvidedDtls.class, DataAccess.kNoArg2Class,
    "insert", "VerificationItemProvided", "insert", false, null, false,
    "verificationItemProvidedID", "", false));

  private static final DataAccess searchByVDIEDLinkIDAndStatus$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(VerificationItemProvidedDtls.class, VDIEDLinkIDAndStatusKey.class,
      DataAccess.kNoArg2Class, "readmulti", "VerificationItemProvided",
      "searchByVDIEDLinkIDAndStatus", false, "verificationItemProvidedID",
      DataAccess.kNoWhereClause));

  @Override
  public void insert(VerificationItemProvidedDtls details)
    throws AppException, InformationalException {
    insert$da.execute(null, details);
  }

  @Override
  public VerificationItemProvidedDtlsList searchByVDIEDLinkIDAndStatus(
    VDIEDLinkIDAndStatusKey key) throws AppException, InformationalException {
    VerificationItemProvidedDtlsList result = new VerificationItemProvidedDtlsList();
    searchByVDIEDLinkIDAndStatus$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }
}
