// Stand-in for the host platform: the evidence effective period entity over the host database (table EvidenceEffectivePeriod).
package norvora.core.sl.infrastructure.entity.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceEffectivePeriodDtls;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class EvidenceEffectivePeriod
  implements norvora.core.sl.infrastructure.entity.intf.EvidenceEffectivePeriod {

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, EvidenceEffectivePeriodDtls.class, DataAccess.kNoArg2Class,
    "insert", "EvidenceEffectivePeriod", "insert", false, null, false, "", "", false));

  @Override
  public void insert(EvidenceEffectivePeriodDtls details)
    throws AppException, InformationalException {
    insert$da.execute(null, details);
  }
}
