// Stand-in for the host platform: the start. Boots the stand-in host and runs commands, one a line.
package norvora.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.HostDatabase;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.struct.StructJson;

/**
 * Commands (a line starting with # is a comment):
 * <ul>
 * <li>{@code seed TABLE STRUCTCLASS {json}}: inserts one row made from the struct;</li>
 * <li>{@code call CLASS.method [json args]}: calls a method in a transaction of its own and prints
 * its result as JSON (for a void method, its arguments after the call), or the error's message;
 * an argument of a parameter declared Object or abstract (an evidence object, a struct of a
 * {@code List<? extends Struct>}) is given as {@code {"className":CLASS,"data":{json}}}</li>
 * <li>{@code begin} ... {@code end}: the calls between run in one transaction;</li>
 * <li>{@code sql SELECT ...}: prints the rows of a query;</li>
 * <li>{@code let NAME SELECT ...}: keeps the first column of the first row (or, with
 * {@code let NAME call ...}, the call's result); ${NAME} in later lines is replaced by it.</li>
 * </ul>
 */
public final class Runner {

  private static final Pattern VARIABLE = Pattern.compile("\\$\\{([A-Za-z0-9_]+)\\}");

  private final Map<String, String> variables = new HashMap<>();

  private final PrintStream out;

  private final Gson gson = StructJson.builder().serializeNulls().disableHtmlEscaping().create();

  private boolean inGroup;

  private boolean groupFailed;

  public Runner(PrintStream out) {
    this.out = out;
  }

  public static void main(String[] args) throws IOException {
    Runner runner = new Runner(System.out);
    try (Reader reader = args.length > 0 ? new FileReader(args[0]) : new InputStreamReader(System.in)) {
      runner.run(new BufferedReader(reader));
    }
    System.exit(0);
  }

  /** Boots the stand-in host, then runs every line. */
  public void run(BufferedReader reader) throws IOException {
    GuiceWrapper.getInjector();
    createTables();
    String line;
    while ((line = reader.readLine()) != null) {
      line = substitute(line.trim());
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      out.println("> " + line);
      try {
        execute(line);
      } catch (Throwable e) {
        out.println("ERROR: " + message(e));
      }
    }
  }

  /**
   * Every class of the stand-in and the module with a DataAccess of its own is loaded, so that its
   * table exists before any given SQL names it.
   */
  private static void createTables() throws IOException {
    Path root;
    try {
      root = Paths.get(Runner.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    } catch (URISyntaxException e) {
      throw new IOException(e);
    }
    try (Stream<Path> files = Files.walk(root)) {
      for (Path file : (Iterable<Path>) files::iterator) {
        String name = root.relativize(file).toString();
        if (!name.endsWith(".class") || name.contains("$")) {
          continue;
        }
        try {
          Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
            Runner.class.getClassLoader());
          for (Field field : type.getDeclaredFields()) {
            if (field.getType() == DataAccess.class && Modifier.isStatic(field.getModifiers())) {
              Class.forName(type.getName(), true, Runner.class.getClassLoader());
              break;
            }
          }
        } catch (ClassNotFoundException | LinkageError e) {
          // not a class to load
        }
      }
    }
  }

  private String substitute(String line) {
    Matcher matcher = VARIABLE.matcher(line);
    StringBuilder result = new StringBuilder();
    while (matcher.find()) {
      matcher.appendReplacement(result,
        Matcher.quoteReplacement(variables.getOrDefault(matcher.group(1), "")));
    }
    matcher.appendTail(result);
    return result.toString();
  }

  private void execute(String line) throws Exception {
    String[] parts = line.split("\\s+", 2);
    String rest = parts.length > 1 ? parts[1] : "";
    switch (parts[0]) {
      case "begin":
        TransactionInfo.beginTopLevel();
        inGroup = true;
        groupFailed = false;
        break;
      case "end":
        inGroup = false;
        if (groupFailed) {
          TransactionInfo.rollbackTopLevel();
          out.println("rolled back");
        } else {
          TransactionInfo.commitTopLevel();
          out.println("committed");
        }
        break;
      case "seed":
        inTransaction(() -> {
          String[] seed = rest.split("\\s+", 3);
          Object row = gson.fromJson(seed[2], Class.forName(seed[1]));
          HostDatabase.insertRow(seed[0], row);
          return "seeded";
        });
        break;
      case "call":
        inTransaction(() -> call(rest));
        break;
      case "sql":
        out.println(query(rest));
        break;
      case "let":
        String[] let = rest.split("\\s+", 2);
        variables.put(let[0], let[1].startsWith("call ")
          ? String.valueOf(call(let[1].substring(5))) : firstValue(let[1]));
        out.println(let[0] + " = " + variables.get(let[0]));
        break;
      default:
        throw new IllegalArgumentException("unknown command " + parts[0]);
    }
  }

  private interface Work {
    Object run() throws Exception;
  }

  /** Runs the work in the open group, or in a transaction of its own; prints its result. */
  private void inTransaction(Work work) {
    if (inGroup) {
      try {
        out.println(gson.toJson(work.run()));
      } catch (Throwable e) {
        groupFailed = true;
        out.println("ERROR: " + message(e));
      }
      return;
    }
    TransactionInfo.beginTopLevel();
    Object result;
    try {
      result = work.run();
    } catch (Throwable e) {
      TransactionInfo.rollbackTopLevel();
      out.println("ERROR: " + message(e));
      return;
    }
    TransactionInfo.commitTopLevel();
    out.println(gson.toJson(result));
  }

  private Object call(String text) throws Exception {
    int space = text.indexOf(' ');
    String target = space < 0 ? text : text.substring(0, space);
    JsonArray args = space < 0 ? new JsonArray() : JsonParser.parseString(text.substring(space + 1)).getAsJsonArray();
    int dot = target.lastIndexOf('.');
    Class<?> type = Class.forName(target.substring(0, dot));
    String name = target.substring(dot + 1);
    Object instance = null;
    Method[] methods = type.getMethods();
    if (Arrays.stream(methods).noneMatch(m -> m.getName().equals(name) && Modifier.isStatic(m.getModifiers()))) {
      instance = instance(type);
      methods = instance.getClass().getMethods();
    }
    for (Method method : methods) {
      if (!method.getName().equals(name) || method.getParameterCount() != args.size()) {
        continue;
      }
      method.setAccessible(true);
      Type[] parameters = method.getGenericParameterTypes();
      Object[] values = new Object[parameters.length];
      for (int i = 0; i < values.length; i++) {
        values[i] = value(args.get(i), parameters[i]);
      }
      try {
        Object result = method.invoke(instance, values);
        // A method with no result shows its arguments as the call left them (generated keys).
        return method.getReturnType() == void.class ? values : result;
      } catch (InvocationTargetException e) {
        throw (Exception) e.getTargetException();
      }
    }
    throw new NoSuchMethodException(target + " with " + args.size() + " argument(s)");
  }

  /**
   * An argument of its parameter's type; one declared Object or abstract (an evidence object, the
   * elements of a {@code List<? extends Struct>}) is given as {"className":CLASS,"data":{json}}.
   */
  private Object value(JsonElement arg, Type type) throws ClassNotFoundException {
    if (type instanceof ParameterizedType list && list.getRawType() == List.class && arg.isJsonArray()) {
      Type element = list.getActualTypeArguments()[0];
      element = element instanceof WildcardType bound ? bound.getUpperBounds()[0] : element;
      List<Object> values = new ArrayList<>();
      for (JsonElement item : arg.getAsJsonArray()) {
        values.add(value(item, element));
      }
      return values;
    }
    boolean declaredAbstract = type instanceof Class<?> declared
      && !declared.isPrimitive()
      && (declared == Object.class || Modifier.isAbstract(declared.getModifiers()));
    if (declaredAbstract && arg instanceof JsonPrimitive) {
      return arg.getAsString();
    }
    if (declaredAbstract && arg.isJsonObject() && arg.getAsJsonObject().has("className")) {
      return gson.fromJson(arg.getAsJsonObject().get("data"),
        Class.forName(arg.getAsJsonObject().get("className").getAsString()));
    }
    return gson.fromJson(arg, type);
  }

  /** The factory's newInstance() where there is one, else an instance from the injector. */
  private static Object instance(Class<?> type) throws Exception {
    try {
      Method newInstance = type.getMethod("newInstance");
      if (Modifier.isStatic(newInstance.getModifiers())) {
        return newInstance.invoke(null);
      }
    } catch (NoSuchMethodException e) {
      // not a factory
    }
    return GuiceWrapper.getInjector().getInstance(type);
  }

  private static String query(String sql) throws Exception {
    StringBuilder text = new StringBuilder();
    try (Statement statement = HostDatabase.getConnection().createStatement();
      ResultSet rows = statement.executeQuery(sql)) {
      ResultSetMetaData columns = rows.getMetaData();
      int count = 0;
      while (rows.next()) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 1; i <= columns.getColumnCount(); i++) {
          row.put(columns.getColumnLabel(i), rows.getObject(i));
        }
        text.append(row).append('\n');
        count++;
      }
      text.append(count).append(" row(s)");
    }
    return text.toString();
  }

  private static String firstValue(String sql) throws Exception {
    try (Statement statement = HostDatabase.getConnection().createStatement();
      ResultSet rows = statement.executeQuery(sql)) {
      return rows.next() ? String.valueOf(rows.getObject(1)) : "";
    }
  }

  private static String message(Throwable e) {
    String text = e.getMessage();
    return e.getClass().getSimpleName() + (text == null ? "" : ": " + text);
  }
}
