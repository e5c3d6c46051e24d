// Stand-in for the host platform: the evidence relationship entity over the host database (table EvidenceRelationship).
package norvora.core.sl.infrastructure.entity.impl;

import norvora.core.sl.infrastructure.entity.struct.ChildKey;
import norvora.core.sl.infrastructure.entity.struct.ChildKeyList;
import norvora.core.sl.infrastructure.entity.struct.ChildTypeAndStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceRelationshipDtls;
import norvora.core.sl.infrastructure.entity.struct.ParentKey;
import norvora.core.sl.infrastructure.entity.struct.ParentKeyList;
import norvora.core.sl.infrastructure.entity.struct.ParentTypeAndStatusesKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;

/**
 * The status searches join the descriptor of the related record (EvidenceDescriptor.relatedID
 * and evidenceType). insert and searchByParent serve the evidence relationship service.
 */
public class EvidenceRelationship
  implements norvora.core.sl.infrastructure.entity.intf.EvidenceRelationship {

  private static final String kEntity = "EvidenceRelationship";

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, EvidenceRelationshipDtls.class, DataAccess.kNoArg2Class, "insert",
    kEntity, "insert", false, null, false, "evidenceRelationshipID", "", false));

  private static final DataAccess searchByChild$da = nsmulti("searchByChild", ParentKey.class,
    ChildKey.class, "SELECT parentID, parentType FROM EvidenceRelationship"
      + " WHERE childID = :childID AND childType = :childType ORDER BY evidenceRelationshipID");

  private static final DataAccess searchByParent$da = nsmulti("searchByParent", ChildKey.class,
    ParentKey.class, "SELECT childID, childType FROM EvidenceRelationship"
      + " WHERE parentID = :parentID AND parentType = :parentType ORDER BY evidenceRelationshipID");

  private static final DataAccess searchByChildAndStatuses$da = nsmulti(
    "searchByChildAndStatuses", ParentKey.class, ChildTypeAndStatusesKey.class,
    "SELECT R.parentID, R.parentType FROM EvidenceRelationship R INNER JOIN EvidenceDescriptor D"
      + " ON D.relatedID = R.parentID AND D.evidenceType = R.parentType"
      + " WHERE R.childID = :childID AND R.childType = :childType AND D.statusCode IN"
      + " (:statusCode1, :statusCode2, :statusCode3, :statusCode4Opt)"
      + " ORDER BY R.evidenceRelationshipID");

  private static final DataAccess searchByParentAndStatuses$da = nsmulti(
    "searchByParentAndStatuses", ChildKey.class, ParentTypeAndStatusesKey.class,
    "SELECT R.childID, R.childType FROM EvidenceRelationship R INNER JOIN EvidenceDescriptor D"
      + " ON D.relatedID = R.childID AND D.evidenceType = R.childType"
      + " WHERE R.parentID = :parentID AND R.parentType = :parentType AND D.statusCode IN"
      + " (:statusCode1, :statusCode2, :statusCode3, :statusCode4Opt)"
      + " ORDER BY R.evidenceRelationshipID");

  private static DataAccess nsmulti(String operation, Class<?> resultClass, Class<?> keyClass,
    String sql) {
    return DataAccessFactory.newInstance(new DatabaseMetaData(resultClass, keyClass,
      DataAccess.kNoArg2Class, "nsmulti", kEntity, operation, false, sql));
  }

  public void insert(EvidenceRelationshipDtls details)
    throws AppException, InformationalException {
    insert$da.execute(null, details);
  }

  public ChildKeyList searchByParent(ParentKey key) throws AppException, InformationalException {
    final ChildKeyList result = new ChildKeyList();
    searchByParent$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public ParentKeyList searchByChild(ChildKey key) throws AppException, InformationalException {
    final ParentKeyList result = new ParentKeyList();
    searchByChild$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public ParentKeyList searchByChildAndStatuses(ChildTypeAndStatusesKey key)
    throws AppException, InformationalException {
    final ParentKeyList result = new ParentKeyList();
    searchByChildAndStatuses$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public ChildKeyList searchByParentAndStatuses(ParentTypeAndStatusesKey key)
    throws AppException, InformationalException {
    final ChildKeyList result = new ChildKeyList();
    searchByParentAndStatuses$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }
}
