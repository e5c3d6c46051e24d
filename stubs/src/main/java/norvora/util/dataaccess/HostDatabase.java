// Stand-in for the host platform: the host's database, one H2 database in memory with one connection.
package norvora.util.dataaccess;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import norvora.util.exception.DatabaseException;
import norvora.util.type.Date;
import norvora.util.type.DateTime;

/**
 * Tables are made on first use from a *Dtls struct: one column for each public instance field of
 * a type below (String VARCHAR, long BIGINT, int INT, boolean BOOLEAN, double DOUBLE, Date DATE,
 * DateTime TIMESTAMP; the zero date is stored as 0001-01-01). Table and column names are the
 * entity's and the fields' names, upper-cased, so SQL may spell them in any case. Every statement
 * runs on the one connection (auto-commit off); its transaction is ended by whoever calls commit
 * or rollback on it. Tables are created on a second, internal connection, so that creating one
 * does not commit the open transaction.
 */
public final class HostDatabase {

  private static final String kURL = "jdbc:h2:mem:host;DB_CLOSE_DELAY=-1";

  private static Connection connection;

  private static Connection ddlConnection;

  private static final Set<String> TABLES = new HashSet<>();

  private HostDatabase() {
  }

  /** The one connection every statement runs on; auto-commit is off. */
  public static synchronized Connection getConnection() {
    if (connection == null) {
      try {
        connection = DriverManager.getConnection(kURL, "sa", "");
        connection.setAutoCommit(false);
      } catch (SQLException e) {
        throw new DatabaseException("Cannot open the host database: " + e.getMessage(), e);
      }
    }
    return connection;
  }

  /** Creates the table from the struct's fields unless it exists already. */
  public static synchronized void ensureTable(String table, Class<?> dtlsClass) {
    String name = table.toUpperCase(Locale.ROOT);
    if (TABLES.contains(name)) {
      return;
    }
    StringBuilder ddl = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
      .append(" (");
    boolean first = true;
    for (Field field : columns(dtlsClass)) {
      ddl.append(first ? "" : ", ").append(quote(field.getName())).append(' ')
        .append(sqlType(field.getType()));
      first = false;
    }
    ddl.append(')');
    try {
      getConnection();
      if (ddlConnection == null) {
        ddlConnection = DriverManager.getConnection(kURL, "sa", "");
      }
      try (Statement statement = ddlConnection.createStatement()) {
        statement.execute(ddl.toString());
      }
    } catch (SQLException e) {
      throw new DatabaseException("Cannot create table " + table + ": " + e.getMessage(), e);
    }
    TABLES.add(name);
  }

  /**
   * Writes a row of the struct's fields into the table, making the table first if needed. No key
   * is generated. The row is part of the connection's open transaction.
   */
  public static void insertRow(String table, Object dtls) {
    ensureTable(table, dtls.getClass());
    List<Field> fields = columns(dtls.getClass());
    try (PreparedStatement statement = getConnection().prepareStatement(insertSql(table, fields))) {
      for (int i = 0; i < fields.size(); i++) {
        bind(statement, i + 1, fields.get(i).get(dtls));
      }
      statement.executeUpdate();
    } catch (SQLException e) {
      throw new DatabaseException("Cannot insert into " + table + ": " + e.getMessage(), e);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  // ----- helpers of the data layer -----

  static String quote(String name) {
    return '"' + name.toUpperCase(Locale.ROOT) + '"';
  }

  private static String sqlType(Class<?> type) {
    if (type == String.class) {
      return "VARCHAR";
    } else if (type == long.class) {
      return "BIGINT";
    } else if (type == int.class) {
      return "INT";
    } else if (type == boolean.class) {
      return "BOOLEAN";
    } else if (type == double.class) {
      return "DOUBLE PRECISION";
    } else if (type == Date.class) {
      return "DATE";
    } else if (type == DateTime.class) {
      return "TIMESTAMP";
    }
    return null;
  }

  /** The public instance fields of a struct that are columns, in declaration order. */
  static List<Field> columns(Class<?> structClass) {
    List<Field> fields = new ArrayList<>();
    for (Field field : structClass.getFields()) {
      if (!Modifier.isStatic(field.getModifiers()) && sqlType(field.getType()) != null) {
        fields.add(field);
      }
    }
    return fields;
  }

  /** The public instance field of that name, in any case, or null. */
  static Field field(Class<?> structClass, String name) {
    for (Field field : structClass.getFields()) {
      if (!Modifier.isStatic(field.getModifiers()) && field.getName().equalsIgnoreCase(name)) {
        return field;
      }
    }
    return null;
  }

  static String insertSql(String table, List<Field> fields) {
    StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table)).append(" (");
    StringBuilder values = new StringBuilder();
    for (int i = 0; i < fields.size(); i++) {
      sql.append(i == 0 ? "" : ", ").append(quote(fields.get(i).getName()));
      values.append(i == 0 ? "?" : ", ?");
    }
    return sql.append(") VALUES (").append(values).append(')').toString();
  }

  /** The upper-cased column names of a table; empty when there is no such table. */
  static Set<String> tableColumns(String table) throws SQLException {
    Set<String> names = new HashSet<>();
    try (PreparedStatement statement = getConnection().prepareStatement(
      "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = ?")) {
      statement.setString(1, table.toUpperCase(Locale.ROOT));
      try (ResultSet rows = statement.executeQuery()) {
        while (rows.next()) {
          names.add(rows.getString(1));
        }
      }
    }
    return names;
  }

  static void bind(PreparedStatement statement, int index, Object value) throws SQLException {
    if (value instanceof Date) {
      statement.setObject(index, ((Date) value).toLocalDate());
    } else if (value instanceof DateTime) {
      statement.setObject(index, ((DateTime) value).toLocalDateTime());
    } else {
      statement.setObject(index, value);
    }
  }

  /** Sets a field from a column of the current row, converted to the field's type. */
  static void read(ResultSet rows, int column, Field field, Object target) throws SQLException {
    Class<?> type = field.getType();
    Object value;
    if (type == String.class) {
      String text = rows.getString(column);
      value = text == null ? "" : text;
    } else if (type == long.class || type == Long.class) {
      value = rows.getLong(column);
    } else if (type == int.class || type == Integer.class) {
      value = rows.getInt(column);
    } else if (type == boolean.class || type == Boolean.class) {
      value = rows.getBoolean(column);
    } else if (type == double.class || type == Double.class) {
      value = rows.getDouble(column);
    } else if (type == Date.class) {
      LocalDate date = rows.getObject(column, LocalDate.class);
      value = date == null ? Date.kZeroDate : new Date(date);
    } else if (type == DateTime.class) {
      LocalDateTime dateTime = rows.getObject(column, LocalDateTime.class);
      value = dateTime == null ? DateTime.kZeroDateTime : new DateTime(dateTime);
    } else {
      throw new DatabaseException("Field " + field.getName() + " of "
        + field.getDeclaringClass().getSimpleName() + " has a type the database cannot fill: "
        + type.getName(), null);
    }
    try {
      field.set(target, value);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
