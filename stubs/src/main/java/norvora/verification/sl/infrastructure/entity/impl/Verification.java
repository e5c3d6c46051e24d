// Stand-in for the host platform: the verification entity, table Verification.
package norvora.verification.sl.infrastructure.entity.impl;

import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.verification.sl.infrastructure.entity.struct.ReadByEvdDescriptionIDCaseIDKey;
import norvora.verification.sl.infrastructure.entity.struct.VerifiableDataItemName;
import norvora.verification.sl.infrastructure.entity.struct.VerificationDtls;
import norvora.verification.sl.infrastructure.entity.struct.VerificationDtlsList;
import norvora.verification.sl.infrastructure.entity.struct.VerificationKey;

public class Verification
  implements norvora.verification.sl.infrastructure.entity.intf.Verification {

  private static final String searchAllVerificationsByCaseIDEvdDescID$SQLString =
    "SELECT V.verificationID, V.VDIEDLinkID, V.verificationLinkedID, V.verificationLinkedType"
      + " INTO :verificationID, :VDIEDLinkID, :verificationLinkedID, :verificationLinkedType"
      + " FROM Verification V INNER JOIN VDIEDLink L ON V.VDIEDLinkID = L.VDIEDLinkID"
      + " WHERE L.evidenceDescriptorID = :evidenceDescriptorID"
      + " AND V.verificationLinkedID = :verificationLinkedID ORDER BY V.verificationID";

  private static final DataAccess searchAllVerificationsByCaseIDEvdDescID$da =
    DataAccessFactory.newInstance(new DatabaseMetaData(VerificationDtls.class,
      ReadByEvdDescriptionIDCaseIDKey.class, DataAccess.kNoArg2Class, "nsmulti", "Verification",
      "searchAllVerificationsByCaseIDEvdDescID", false,
      searchAllVerificationsByCaseIDEvdDescID$SQLString));

  private static final String readNameByVerificationID$SQLString =
    "SELECT D.name INTO :verifiableDataItemName"
      + " FROM Verification V INNER JOIN VDIEDLink L ON V.VDIEDLinkID = L.VDIEDLinkID"
      + " INNER JOIN VerifiableDataItem D ON L.verifiableDataItemID = D.verifiableDataItemID"
      + " WHERE V.verificationID = :verificationID";

  private static final DataAccess readNameByVerificationID$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(VerifiableDataItemName.class, VerificationKey.class,
      DataAccess.kNoArg2Class, "ns", "Verification", "readNameByVerificationID", false,
      readNameByVerificationID$SQLString));

  @Override
  public VerificationDtlsList searchAllVerificationsByCaseIDEvdDescID(
    ReadByEvdDescriptionIDCaseIDKey key) throws AppException, InformationalException {
    VerificationDtlsList result = new VerificationDtlsList();
    searchAllVerificationsByCaseIDEvdDescID$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public VerifiableDataItemName readNameByVerificationID(VerificationKey key)
    throws AppException, InformationalException {
    return (VerifiableDataItemName) readNameByVerificationID$da.execute(null, key);
  }
}
