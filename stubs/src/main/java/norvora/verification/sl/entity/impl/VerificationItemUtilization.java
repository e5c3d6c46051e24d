// Stand-in for the host platform: the verification item utilization entity, table VerificationItemUtilization.
package norvora.verification.sl.entity.impl;

import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.verification.sl.entity.struct.ItemUtilizationRequirementKey;
import norvora.verification.sl.entity.struct.VerificationItemUtilizationDtls;
import norvora.verification.sl.entity.struct.VerificationItemUtilizationIDMandatoryDetails;
import norvora.verification.sl.entity.struct.VerificationItemUtilizationIDMandatoryDetailsList;
import norvora.verification.sl.entity.struct.VerificationItemUtilizationKey;

public class VerificationItemUtilization
  implements norvora.verification.sl.entity.intf.VerificationItemUtilization {

  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    VerificationItemUtilizationDtls.class, VerificationItemUtilizationKey.class,
    DataAccess.kNoArg2Class, "read", "VerificationItemUtilization", "read", false, null, false));

  /** The zero date is stored as 0001-01-01: an open-ended utilization. */
  private static final String searchAllActiveByVerifiableDataItemIDLevelAndDates$SQLString =
    "SELECT verificationItemUtilizationID INTO :verificationItemUtilizationID"
      + " FROM VerificationItemUtilization"
      + " WHERE verifiableDataItemID = :verifiableDataItemID AND verificationLevel = :level"
      + " AND mandatory = :mandatory AND recordStatus <> :recordStatus"
      + " AND fromDate <= :fromDate AND (toDate >= :toDate OR toDate = DATE '0001-01-01')"
      + " ORDER BY verificationItemUtilizationID";

  private static final DataAccess searchAllActiveByVerifiableDataItemIDLevelAndDates$da =
    DataAccessFactory.newInstance(new DatabaseMetaData(
      VerificationItemUtilizationIDMandatoryDetails.class, ItemUtilizationRequirementKey.class,
      DataAccess.kNoArg2Class, "nsmulti", "VerificationItemUtilization",
      "searchAllActiveByVerifiableDataItemIDLevelAndDates", false,
      searchAllActiveByVerifiableDataItemIDLevelAndDates$SQLString));

  @Override
  public VerificationItemUtilizationDtls read(VerificationItemUtilizationKey key)
    throws AppException, InformationalException {
    return (VerificationItemUtilizationDtls) read$da.execute(null, key, false);
  }

  @Override
  public VerificationItemUtilizationIDMandatoryDetailsList searchAllActiveByVerifiableDataItemIDLevelAndDates(
    ItemUtilizationRequirementKey key) throws AppException, InformationalException {
    VerificationItemUtilizationIDMandatoryDetailsList result =
      new VerificationItemUtilizationIDMandatoryDetailsList();
    searchAllActiveByVerifiableDataItemIDLevelAndDates$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }
}
