// Stand-in for the host platform: runs SQL built at run time, the same way as an entity's given SQL.
package norvora.util.dataaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import norvora.util.exception.AppException;
import norvora.util.exception.DatabaseException;
import norvora.util.exception.RecordNotFoundException;

/**
 * The SQL's "INTO :a, :b" names receive the selected columns in the result struct's fields, and
 * each ":name" is bound from the key struct's field of that name (see DataAccess).
 */
public final class DynamicDataAccess {

  private DynamicDataAccess() {
  }

  /** The first row; no row throws RecordNotFoundException. */
  public static Object executeNs(Class<?> resultClass, Object key, boolean forUpdate, String sql)
    throws AppException {
    DataAccess.GivenSql given = DataAccess.GivenSql.parse(sql);
    try (PreparedStatement statement = given.prepare(key, null);
      ResultSet rows = statement.executeQuery()) {
      if (!rows.next()) {
        throw new RecordNotFoundException(resultClass.getSimpleName());
      }
      return given.toStruct(rows, resultClass);
    } catch (SQLException e) {
      throw new DatabaseException(e.getMessage() + " in: " + sql, e);
    }
  }

  /** Every row. */
  public static <T> NorvoraValueList<T> executeNsMulti(Class<T> resultClass, Object key,
    boolean forUpdate, String sql) {
    DataAccess.GivenSql given = DataAccess.GivenSql.parse(sql);
    NorvoraValueList<T> list = new NorvoraValueList<>();
    try (PreparedStatement statement = given.prepare(key, null);
      ResultSet rows = statement.executeQuery()) {
      while (rows.next()) {
        list.add(resultClass.cast(given.toStruct(rows, resultClass)));
      }
    } catch (SQLException e) {
      throw new DatabaseException(e.getMessage() + " in: " + sql, e);
    }
    return list;
  }
}
