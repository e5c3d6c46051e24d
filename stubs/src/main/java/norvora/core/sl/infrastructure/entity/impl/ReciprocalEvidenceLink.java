// Stand-in for the host platform: the reciprocal evidence link entity over the host database (table ReciprocalEvidenceLink, seeded by a run).
package norvora.core.sl.infrastructure.entity.impl;

import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtls;
import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtlsList;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;

public class ReciprocalEvidenceLink
  implements norvora.core.sl.infrastructure.entity.intf.ReciprocalEvidenceLink {

  private static final DataAccess searchBySharedInstance$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(ReciprocalEvidenceLinkDtls.class, SharedInstanceKey.class,
      DataAccess.kNoArg2Class, "readmulti", "ReciprocalEvidenceLink", "searchBySharedInstance",
      false, DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  @Override
  public ReciprocalEvidenceLinkDtlsList searchBySharedInstance(SharedInstanceKey key)
    throws AppException, InformationalException {
    final ReciprocalEvidenceLinkDtlsList result = new ReciprocalEvidenceLinkDtlsList();
    searchBySharedInstance$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }
}
