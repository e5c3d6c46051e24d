// Stand-in for the host platform: what one entity operation reads or writes.
package norvora.util.dataaccess;

/**
 * Every form starts with the result class, the classes of the two arguments (DataAccess.kNo...
 * when absent), the kind of operation ("insert", "read", "nsread", "readmulti", "modify",
 * "nsmodify", "remove", "ns", "nsmulti"), the entity (its table) and the operation's name, and
 * the audit-trail flag (the stand-in keeps no audit trail).
 */
public final class DatabaseMetaData {

  final Class<?> resultClass;

  final Class<?> arg1Class;

  final Class<?> arg2Class;

  final String kind;

  final String entity;

  final String operation;

  /** SQL given in the code; null when the statement is built from the structs. */
  final String sql;

  final String orderClause;

  final String whereClause;

  /** The generated key field of an insert; "" or null when there is none. */
  final String keyField;

  /** Insert: true keeps a non-zero key the caller set; false always generates it. */
  final boolean keepGivenKey;

  private DatabaseMetaData(Class<?> resultClass, Class<?> arg1Class, Class<?> arg2Class,
    String kind, String entity, String operation, String sql, String orderClause,
    String whereClause, String keyField, boolean keepGivenKey) {
    this.resultClass = resultClass;
    this.arg1Class = arg1Class;
    this.arg2Class = arg2Class;
    this.kind = kind;
    this.entity = entity;
    this.operation = operation;
    this.sql = sql;
    this.orderClause = orderClause;
    this.whereClause = whereClause;
    this.keyField = keyField;
    this.keepGivenKey = keepGivenKey;
  }

  /** An operation that runs the SQL given ("ns", "nsmulti"). */
  public DatabaseMetaData(Class<?> resultClass, Class<?> arg1Class, Class<?> arg2Class,
    String kind, String entity, String operation, boolean audit, String sql) {
    this(resultClass, arg1Class, arg2Class, kind, entity, operation, sql, null, null, null, false);
  }

  /**
   * A read by key ("read", "nsread"): the key struct's fields select the row, the result
   * struct's fields are read. The last flag is the platform's own; the stand-in does not use it.
   */
  public DatabaseMetaData(Class<?> resultClass, Class<?> arg1Class, Class<?> arg2Class,
    String kind, String entity, String operation, boolean audit, String sql, boolean flag) {
    this(resultClass, arg1Class, arg2Class, kind, entity, operation, sql, null, null, null, false);
  }

  /**
   * A multi-row read by key ("readmulti"), with an ORDER BY list and an extra WHERE condition
   * (DataAccess.kNoOrderClause, kNoWhereClause when none).
   */
  public DatabaseMetaData(Class<?> resultClass, Class<?> arg1Class, Class<?> arg2Class,
    String kind, String entity, String operation, boolean audit, String orderClause,
    String whereClause) {
    this(resultClass, arg1Class, arg2Class, kind, entity, operation, null, orderClause,
      whereClause, null, false);
  }

  /**
   * An update by key ("modify", "nsmodify"): the details struct's fields are set, with the
   * versionNo check where the table and the details have a versionNo. The two flags are the
   * platform's own; the stand-in does not use them.
   */
  public DatabaseMetaData(Class<?> resultClass, Class<?> arg1Class, Class<?> arg2Class,
    String kind, String entity, String operation, boolean audit, String sql, boolean flag1,
    boolean flag2) {
    this(resultClass, arg1Class, arg2Class, kind, entity, operation, sql, null, null, null, false);
  }

  /**
   * An insert ("insert") whose key field is generated and written back into the struct:
   * keepGivenKey true generates it only when the caller left it 0, false always generates it.
   * The key set name and the last flag are the platform's own; the stand-in does not use them.
   */
  public DatabaseMetaData(Class<?> resultClass, Class<?> arg1Class, Class<?> arg2Class,
    String kind, String entity, String operation, boolean audit, String sql,
    boolean keepGivenKey, String keyField, String keySet, boolean flag) {
    this(resultClass, arg1Class, arg2Class, kind, entity, operation, sql, null, null, keyField,
      keepGivenKey);
  }
}
