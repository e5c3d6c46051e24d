// Stand-in for the host platform: the employment working hour entity over the EmploymentWorkingHour table.
package norvora.core.sl.entity.impl;

import norvora.core.sl.entity.struct.EmploymentWorkingHourDtls;
import norvora.core.sl.entity.struct.EmploymentWorkingHourRMDetails;
import norvora.core.sl.entity.struct.EmploymentWorkingHourRMDetailsList;
import norvora.core.sl.entity.struct.EmploymentWorkingHourReadmultiKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.HostDatabase;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;

public class EmploymentWorkingHour implements norvora.core.sl.entity.intf.EmploymentWorkingHour {

  static {
    HostDatabase.ensureTable("EmploymentWorkingHour", EmploymentWorkingHourDtls.class);
  }

  private static final DataAccess searchByEmploymentID$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(EmploymentWorkingHourRMDetails.class,
      EmploymentWorkingHourReadmultiKey.class, DataAccess.kNoArg2Class, "readmulti",
      "EmploymentWorkingHour", "searchByEmploymentID", false, "employmentWorkingHourID",
      DataAccess.kNoWhereClause));

  @Override
  public EmploymentWorkingHourRMDetailsList searchByEmploymentID(
    EmploymentWorkingHourReadmultiKey key) throws AppException, InformationalException {
    EmploymentWorkingHourRMDetailsList result = new EmploymentWorkingHourRMDetailsList();
    searchByEmploymentID$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }
}
