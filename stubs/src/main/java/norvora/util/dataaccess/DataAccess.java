// Stand-in for the host platform: runs one entity operation on the host database.
package norvora.util.dataaccess;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import norvora.util.exception.AppException;
import norvora.util.exception.DatabaseException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.message.INFRASTRUCTURE;
import norvora.util.type.NotFoundIndicator;
import norvora.util.type.UniqueID;

/**
 * Statements are built from the structs (the table is the entity, the key struct's fields are
 * the WHERE columns, compared for equality) unless the metadata gives SQL. Given SQL runs as
 * written, except that its "INTO :a, :b" list is taken out (the names receive the selected
 * columns, in order, in the result struct's fields of those names), a trailing ';' is dropped and
 * each ":name" becomes a JDBC parameter bound from the argument struct's field of that name (any
 * case). A read that finds no row throws RecordNotFoundException, or, given a NotFoundIndicator,
 * sets it and returns null.
 */
public final class DataAccess {

  public static final Class<?> kNoResultClass = null;

  public static final Class<?> kNoArg1Class = null;

  public static final Class<?> kNoArg2Class = null;

  public static final String kNoOrderClause = null;

  public static final String kNoWhereClause = null;

  private static final String kVersionNo = "versionNo";

  private final DatabaseMetaData md;

  private final GivenSql given;

  DataAccess(DatabaseMetaData md) {
    this.md = md;
    this.given = md.sql == null ? null : GivenSql.parse(md.sql);
    // The table is made from the entity's row struct: what an insert writes, or a struct named
    // <entity>Dtls.
    if ("insert".equals(md.kind)) {
      HostDatabase.ensureTable(md.entity, md.arg1Class);
    }
    for (Class<?> structClass : new Class<?>[] {md.resultClass, md.arg1Class, md.arg2Class}) {
      if (structClass != null
        && structClass.getSimpleName().equalsIgnoreCase(md.entity + "Dtls")) {
        HostDatabase.ensureTable(md.entity, structClass);
      }
    }
  }

  /** An operation without arguments: the given SQL, one row. */
  public Object execute(NotFoundIndicator nf) throws AppException {
    return readOne(nf, null);
  }

  /** insert and remove take their struct here; a single-row SQL takes its argument. */
  public Object execute(NotFoundIndicator nf, Object arg) throws AppException {
    if ("insert".equals(md.kind)) {
      insert(arg);
      return null;
    } else if ("remove".equals(md.kind)) {
      remove(arg);
      return null;
    }
    return readOne(nf, arg);
  }

  /** A single-row read by key ("read", "nsread", "ns"). */
  public Object execute(NotFoundIndicator nf, Object key, boolean forUpdate)
    throws AppException {
    return readOne(nf, key);
  }

  /**
   * An update by key ("modify", "nsmodify"): the details' fields other than the key's are set;
   * where the table and the details have a versionNo, it must equal the row's, and is advanced
   * by one in the row and in the details.
   */
  public Object execute(NotFoundIndicator nf, Object key, Object details) throws AppException {
    modify(key, details);
    return null;
  }

  /** A multi-row read ("readmulti", "nsmulti"), each row handed to the operation. */
  public Object execute(NotFoundIndicator nf, Object key, ReadmultiOperation<?> rmop,
    boolean forUpdate) throws AppException, InformationalException {
    @SuppressWarnings("unchecked")
    ReadmultiOperation<Object> receiver = (ReadmultiOperation<Object>) rmop;
    try (PreparedStatement statement = select(key)) {
      try (ResultSet rows = statement.executeQuery()) {
        while (rows.next()) {
          if (!receiver.operation(toStruct(rows))) {
            break;
          }
        }
      }
    } catch (SQLException e) {
      throw failure(e);
    }
    return null;
  }

  // ----- the operations -----

  private Object readOne(NotFoundIndicator nf, Object key) throws AppException {
    try (PreparedStatement statement = select(key)) {
      try (ResultSet rows = statement.executeQuery()) {
        boolean found = rows.next();
        if (nf != null) {
          nf.setNotFound(!found);
        }
        if (found) {
          return toStruct(rows);
        } else if (nf != null) {
          return null;
        }
        throw new RecordNotFoundException(md.entity);
      }
    } catch (SQLException e) {
      throw failure(e);
    }
  }

  private void insert(Object details) throws AppException {
    List<Field> fields = HostDatabase.columns(details.getClass());
    try {
      if (md.keyField != null && !md.keyField.isEmpty()) {
        Field key = HostDatabase.field(details.getClass(), md.keyField);
        if (!md.keepGivenKey || ((Number) key.get(details)).longValue() == 0) {
          setNumber(key, details, UniqueID.nextUniqueID());
        }
        try (PreparedStatement statement = HostDatabase.getConnection().prepareStatement(
          "SELECT 1 FROM " + HostDatabase.quote(md.entity) + " WHERE "
            + HostDatabase.quote(key.getName()) + " = ?")) {
          HostDatabase.bind(statement, 1, key.get(details));
          try (ResultSet rows = statement.executeQuery()) {
            if (rows.next()) {
              throw new AppException(INFRASTRUCTURE.ERR_DUPLICATE_RECORD).arg(md.entity);
            }
          }
        }
      }
      try (PreparedStatement statement = HostDatabase.getConnection()
        .prepareStatement(HostDatabase.insertSql(md.entity, fields))) {
        for (int i = 0; i < fields.size(); i++) {
          HostDatabase.bind(statement, i + 1, fields.get(i).get(details));
        }
        statement.executeUpdate();
      }
    } catch (SQLException e) {
      throw failure(e);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  private void modify(Object key, Object details) throws AppException {
    try {
      if (given != null) {
        try (PreparedStatement statement = given.prepare(key, details)) {
          statement.executeUpdate();
        }
        return;
      }
      List<Field> keyFields = HostDatabase.columns(key.getClass());
      Field version = HostDatabase.field(details.getClass(), kVersionNo);
      if (version != null && !HostDatabase.tableColumns(md.entity)
        .contains(kVersionNo.toUpperCase(Locale.ROOT))) {
        version = null;
      }
      long newVersion = 0;
      if (version != null) {
        try (PreparedStatement statement = HostDatabase.getConnection().prepareStatement(
          "SELECT " + HostDatabase.quote(kVersionNo) + " FROM " + HostDatabase.quote(md.entity)
            + where(keyFields))) {
          bindAll(statement, 1, keyFields, key);
          try (ResultSet rows = statement.executeQuery()) {
            if (!rows.next()) {
              throw new RecordNotFoundException(md.entity);
            }
            long stored = rows.getLong(1);
            if (stored != ((Number) version.get(details)).longValue()) {
              throw new AppException(INFRASTRUCTURE.ERR_RECORD_CHANGED).arg(md.entity);
            }
            newVersion = stored + 1;
          }
        }
      }
      List<Field> setFields = new ArrayList<>();
      StringBuilder sql = new StringBuilder("UPDATE ").append(HostDatabase.quote(md.entity))
        .append(" SET ");
      for (Field field : HostDatabase.columns(details.getClass())) {
        if (!field.equals(version) && HostDatabase.field(key.getClass(), field.getName()) == null) {
          sql.append(setFields.isEmpty() ? "" : ", ").append(HostDatabase.quote(field.getName()))
            .append(" = ?");
          setFields.add(field);
        }
      }
      if (version != null) {
        sql.append(setFields.isEmpty() ? "" : ", ").append(HostDatabase.quote(kVersionNo))
          .append(" = ?");
      }
      sql.append(where(keyFields));
      try (PreparedStatement statement = HostDatabase.getConnection()
        .prepareStatement(sql.toString())) {
        int index = bindAll(statement, 1, setFields, details);
        if (version != null) {
          statement.setLong(index++, newVersion);
        }
        bindAll(statement, index, keyFields, key);
        if (statement.executeUpdate() == 0) {
          throw new RecordNotFoundException(md.entity);
        }
      }
      if (version != null) {
        setNumber(version, details, newVersion);
      }
    } catch (SQLException e) {
      throw failure(e);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  private void remove(Object key) throws AppException {
    List<Field> keyFields = HostDatabase.columns(key.getClass());
    try (PreparedStatement statement = HostDatabase.getConnection().prepareStatement(
      "DELETE FROM " + HostDatabase.quote(md.entity) + where(keyFields))) {
      bindAll(statement, 1, keyFields, key);
      if (statement.executeUpdate() == 0) {
        throw new RecordNotFoundException(md.entity);
      }
    } catch (SQLException e) {
      throw failure(e);
    }
  }

  // ----- statements -----

  /** The SELECT of a read: the given SQL, or the result fields of the rows matching the key. */
  private PreparedStatement select(Object key) throws SQLException {
    if (given != null) {
      return given.prepare(key, null);
    }
    List<Field> resultFields = HostDatabase.columns(md.resultClass);
    List<Field> keyFields = key == null ? new ArrayList<>() : HostDatabase.columns(key.getClass());
    StringBuilder sql = new StringBuilder("SELECT ");
    for (int i = 0; i < resultFields.size(); i++) {
      sql.append(i == 0 ? "" : ", ").append(HostDatabase.quote(resultFields.get(i).getName()));
    }
    sql.append(" FROM ").append(HostDatabase.quote(md.entity)).append(where(keyFields));
    if (md.whereClause != null && !md.whereClause.isEmpty()) {
      sql.append(keyFields.isEmpty() ? " WHERE " : " AND ").append(md.whereClause);
    }
    if (md.orderClause != null && !md.orderClause.isEmpty()) {
      sql.append(" ORDER BY ").append(md.orderClause);
    }
    PreparedStatement statement = HostDatabase.getConnection().prepareStatement(sql.toString());
    bindAll(statement, 1, keyFields, key);
    return statement;
  }

  private static String where(List<Field> keyFields) {
    StringBuilder sql = new StringBuilder();
    for (Field field : keyFields) {
      sql.append(sql.length() == 0 ? " WHERE " : " AND ").append(HostDatabase.quote(field.getName()))
        .append(" = ?");
    }
    return sql.toString();
  }

  private static int bindAll(PreparedStatement statement, int index, List<Field> fields,
    Object struct) throws SQLException {
    try {
      for (Field field : fields) {
        HostDatabase.bind(statement, index++, field.get(struct));
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    return index;
  }

  private Object toStruct(ResultSet rows) throws SQLException {
    if (given != null) {
      return given.toStruct(rows, md.resultClass);
    }
    Object struct = newStruct(md.resultClass);
    List<Field> fields = HostDatabase.columns(md.resultClass);
    for (int i = 0; i < fields.size(); i++) {
      HostDatabase.read(rows, i + 1, fields.get(i), struct);
    }
    return struct;
  }

  static Object newStruct(Class<?> structClass) {
    try {
      return structClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot make a " + structClass.getName(), e);
    }
  }

  private static void setNumber(Field field, Object struct, long value)
    throws IllegalAccessException {
    if (field.getType() == int.class) {
      field.setInt(struct, (int) value);
    } else {
      field.setLong(struct, value);
    }
  }

  private DatabaseException failure(SQLException e) {
    return new DatabaseException(md.entity + "." + md.operation + ": " + e.getMessage(), e);
  }

  /** SQL given in the code, with its INTO list and its :name parameters taken out. */
  static final class GivenSql {

    private final String jdbcSql;

    private final List<String> intoNames = new ArrayList<>();

    private final List<String> parameterNames = new ArrayList<>();

    private GivenSql(String sql) {
      String text = removeInto(sql).trim();
      if (text.endsWith(";")) {
        text = text.substring(0, text.length() - 1);
      }
      StringBuilder out = new StringBuilder();
      char quote = 0;
      for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        if (quote != 0) {
          quote = c == quote ? 0 : quote;
          out.append(c);
        } else if (c == '\'' || c == '"') {
          quote = c;
          out.append(c);
        } else if (c == ':' && i + 1 < text.length()
          && Character.isJavaIdentifierStart(text.charAt(i + 1))) {
          int end = i + 1;
          while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) {
            end++;
          }
          parameterNames.add(text.substring(i + 1, end));
          out.append('?');
          i = end - 1;
        } else {
          out.append(c);
        }
      }
      jdbcSql = out.toString();
    }

    static GivenSql parse(String sql) {
      return new GivenSql(sql);
    }

    /** Takes out the first "INTO ... " list that stands before a FROM, outside quotes. */
    private String removeInto(String sql) {
      int into = findWord(sql, "INTO", 0);
      if (into < 0) {
        return sql;
      }
      int from = findWord(sql, "FROM", into + 4);
      if (from < 0) {
        return sql;
      }
      for (String name : sql.substring(into + 4, from).split(",")) {
        String trimmed = name.trim();
        intoNames.add(trimmed.startsWith(":") ? trimmed.substring(1).trim() : trimmed);
      }
      return sql.substring(0, into) + " " + sql.substring(from);
    }

    private static int findWord(String sql, String word, int start) {
      char quote = 0;
      for (int i = start; i < sql.length(); i++) {
        char c = sql.charAt(i);
        if (quote != 0) {
          quote = c == quote ? 0 : quote;
        } else if (c == '\'' || c == '"') {
          quote = c;
        } else if (sql.regionMatches(true, i, word, 0, word.length())
          && (i == 0 || !Character.isJavaIdentifierPart(sql.charAt(i - 1)))
          && (i + word.length() == sql.length()
            || !Character.isJavaIdentifierPart(sql.charAt(i + word.length())))) {
          return i;
        }
      }
      return -1;
    }

    /** Prepares the statement, each parameter bound from the first struct that has the field. */
    PreparedStatement prepare(Object first, Object second) throws SQLException {
      PreparedStatement statement = HostDatabase.getConnection().prepareStatement(jdbcSql);
      try {
        for (int i = 0; i < parameterNames.size(); i++) {
          String name = parameterNames.get(i);
          Field field = first == null ? null : HostDatabase.field(first.getClass(), name);
          Object source = first;
          if (field == null && second != null) {
            field = HostDatabase.field(second.getClass(), name);
            source = second;
          }
          if (field == null) {
            throw new SQLException("No field for the parameter :" + name + " of: " + jdbcSql);
          }
          HostDatabase.bind(statement, i + 1, field.get(source));
        }
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      } catch (SQLException e) {
        statement.close();
        throw e;
      }
      return statement;
    }

    /** A result struct from the current row, by the INTO names (or the column names). */
    Object toStruct(ResultSet rows, Class<?> resultClass) throws SQLException {
      Object struct = newStruct(resultClass);
      int count = rows.getMetaData().getColumnCount();
      for (int column = 1; column <= count; column++) {
        String name = column <= intoNames.size() ? intoNames.get(column - 1)
          : rows.getMetaData().getColumnLabel(column);
        Field field = HostDatabase.field(resultClass, name);
        if (field == null) {
          throw new SQLException("No field " + name + " in " + resultClass.getName()
            + " for a column of: " + jdbcSql);
        }
        HostDatabase.read(rows, column, field, struct);
      }
      return struct;
    }
  }
}
