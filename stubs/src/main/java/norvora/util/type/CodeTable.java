// Stand-in for the host platform: code tables read from the class path resource
// codetable/<TABLENAME>.properties, one "code=description" a line, in that order.
package norvora.util.type;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CodeTable {

  private static final Map<String, LinkedHashMap<String, String>> TABLES = new HashMap<>();

  private CodeTable() {
  }

  static synchronized LinkedHashMap<String, String> table(String tableName) {
    return TABLES.computeIfAbsent(tableName, CodeTable::load);
  }

  private static LinkedHashMap<String, String> load(String tableName) {
    LinkedHashMap<String, String> items = new LinkedHashMap<>();
    try (InputStream in = CodeTable.class.getClassLoader()
      .getResourceAsStream("codetable/" + tableName + ".properties")) {
      if (in == null) {
        return items;
      }
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      String line;
      while ((line = reader.readLine()) != null) {
        int equals = line.indexOf('=');
        if (!line.startsWith("#") && equals > 0) {
          items.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
        }
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return items;
  }

  /** The description of a code; an unknown code gives "". */
  public static String getOneItem(String tableName, String code) {
    return table(tableName).getOrDefault(code, "");
  }

  public static String getOneItem(String tableName, String code, String locale) {
    return getOneItem(tableName, code);
  }

  public static String getOneItemForUserLocale(String tableName, String code) {
    return getOneItem(tableName, code);
  }

  /** The first code of the table, or "" for an empty table. */
  public static String getDefaultItem(String tableName) {
    return table(tableName).keySet().stream().findFirst().orElse("");
  }

  public static String[] getAllCodes(String tableName, String locale) {
    return table(tableName).keySet().toArray(new String[0]);
  }

  public static StringList getAllCodesStringList(String tableName, String locale) {
    StringList list = new StringList();
    for (String code : table(tableName).keySet()) {
      list.add(code);
    }
    return list;
  }
}
