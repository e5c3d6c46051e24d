// Stand-in for the host platform: the evidence metadata entity over the host database (table EvidenceMetadata, seeded by a run).
package norvora.core.sl.infrastructure.entity.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceMetadataDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeDateAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.PageNameDetails;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class EvidenceMetadata
  implements norvora.core.sl.infrastructure.entity.intf.EvidenceMetadata {

  private static final DataAccess readByEvidenceType$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(EvidenceMetadataDtls.class, EvidenceTypeKey.class,
      DataAccess.kNoArg2Class, "read", "EvidenceMetadata", "readByEvidenceType", false, null,
      false));

  private static final DataAccess readCreatePageName$da = pageName("readCreatePageNameByTypeAndDate",
    "SELECT createPageName INTO :pageName FROM EvidenceMetadata"
      + " WHERE evidenceType = :evidenceType AND recordStatus = :recordStatus");

  private static final DataAccess readModifyPageName$da = pageName("readModifyPageNameByTypeAndDate",
    "SELECT modifyPageName INTO :pageName FROM EvidenceMetadata"
      + " WHERE evidenceType = :evidenceType AND recordStatus = :recordStatus");

  private static DataAccess pageName(String operation, String sql) {
    return DataAccessFactory.newInstance(new DatabaseMetaData(PageNameDetails.class,
      EvidenceTypeDateAndStatusKey.class, DataAccess.kNoArg2Class, "ns", "EvidenceMetadata",
      operation, false, sql));
  }

  @Override
  public EvidenceMetadataDtls readByEvidenceType(EvidenceTypeKey key)
    throws AppException, InformationalException {
    return (EvidenceMetadataDtls) readByEvidenceType$da.execute(null, key, false);
  }

  @Override
  public PageNameDetails readCreatePageNameByTypeAndDate(EvidenceTypeDateAndStatusKey key)
    throws AppException, InformationalException {
    return (PageNameDetails) readCreatePageName$da.execute(null, key, false);
  }

  @Override
  public PageNameDetails readModifyPageNameByTypeAndDate(EvidenceTypeDateAndStatusKey key)
    throws AppException, InformationalException {
    return (PageNameDetails) readModifyPageName$da.execute(null, key, false);
  }
}
