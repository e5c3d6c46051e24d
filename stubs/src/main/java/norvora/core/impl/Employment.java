// Stand-in for the host platform: the employment entity over the Employment table.
package norvora.core.impl;

import norvora.core.struct.EmploymentAndStatusReadMultiKey;
import norvora.core.struct.EmploymentDtls;
import norvora.core.struct.EmploymentKey;
import norvora.core.struct.EmploymentReadMultiDtls;
import norvora.core.struct.EmploymentReadMultiDtlsList;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.type.NotFoundIndicator;

public class Employment implements norvora.core.intf.Employment {

  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    EmploymentDtls.class, EmploymentKey.class, DataAccess.kNoArg2Class, "read", "Employment",
    "read", false, null, false));

  private static final String searchActiveEmploymentsByConcernRole$SQLString =
    "SELECT employmentID, employerConcernRoleID, employerName "
      + "INTO :employmentID, :employerConcernRoleID, :employerName "
      + "FROM Employment WHERE concernRoleID = :concernRoleID AND recordStatus = :status "
      + "ORDER BY employmentID";

  private static final DataAccess searchActiveEmploymentsByConcernRole$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(EmploymentReadMultiDtls.class,
      EmploymentAndStatusReadMultiKey.class, DataAccess.kNoArg2Class, "nsmulti", "Employment",
      "searchActiveEmploymentsByConcernRole", false,
      searchActiveEmploymentsByConcernRole$SQLString));

  @Override
  public EmploymentDtls read(NotFoundIndicator notFoundIndicator, EmploymentKey key)
    throws AppException, InformationalException {
    return (EmploymentDtls) read$da.execute(notFoundIndicator, key, false);
  }

  @Override
  public EmploymentReadMultiDtlsList searchActiveEmploymentsByConcernRole(
    EmploymentAndStatusReadMultiKey key) throws AppException, InformationalException {
    EmploymentReadMultiDtlsList result = new EmploymentReadMultiDtlsList();
    searchActiveEmploymentsByConcernRole$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }
}
