// Stand-in for the host platform: the process engine; starts named processes after the starting transaction commits.
package norvora.util.workflow.impl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.concurrent.Callable;
import norvora.util.dataaccess.HostDatabase;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.struct.Struct;

/**
 * A process is defined by the class path resource process/<name>.properties, in one of two forms.
 * <ul>
 * <li>Automatic activities: {@code factory=<class with a static newInstance()>} and
 * {@code activity.1=<method>}, {@code activity.2=...}: each activity is a call of that method on a
 * new {@code newInstance()}, in a top-level transaction of its own; its parameters are filled by
 * type from the enactment data. {@code activity.N.forEach=<earlier activity>.<list field>} repeats
 * activity N for every element of that list in the earlier activity's result, each element in a
 * transaction of its own and passed as the parameter of its type.</li>
 * <li>A task: {@code task.<column of table Task>=<struct simple name>.<field>[.<field>...]}: one
 * row is inserted into Task, each column taking the value at that path in the enactment data (the
 * values of a list are joined with ',').</li>
 * </ul>
 * A failing activity is rolled back, printed and recorded in the table ProcessFailure, and its
 * process stops there.
 */
public final class EnactmentService {

  private EnactmentService() {
  }

  public static void startProcess(String processName, List<? extends Struct> enactmentStructs) {
    List<Struct> data = new ArrayList<>(enactmentStructs);
    TransactionInfo.afterCommit(() -> run(processName, data));
  }

  public static void startProcessInV3CompatibilityMode(String processName,
    List<? extends Struct> enactmentStructs) {
    startProcess(processName, enactmentStructs);
  }

  private static void run(String processName, List<Struct> data) {
    Properties definition = new Properties();
    try (InputStream in = EnactmentService.class.getClassLoader()
      .getResourceAsStream("process/" + processName + ".properties")) {
      if (in == null) {
        recordFailure(processName, "(start)", "no process definition process/" + processName + ".properties");
        return;
      }
      definition.load(in);
    } catch (IOException e) {
      recordFailure(processName, "(start)", e.toString());
      return;
    }
    if (definition.getProperty("factory") != null) {
      runActivities(processName, definition, data);
    } else {
      inTransaction(processName, "task", () -> insertTask(processName, definition, data));
    }
  }

  private static void runActivities(String processName, Properties definition, List<Struct> data) {
    Map<String, Object> results = new HashMap<>();
    for (int n = 1; definition.getProperty("activity." + n) != null; n++) {
      String activity = definition.getProperty("activity." + n).trim();
      String forEach = definition.getProperty("activity." + n + ".forEach");
      List<?> elements = Collections.singletonList(null);
      if (forEach != null) {
        String[] path = forEach.trim().split("\\.", 2);
        try {
          elements = (List<?>) valueAt(results.get(path[0]), path[1]);
        } catch (ReflectiveOperationException | RuntimeException e) {
          recordFailure(processName, activity, "no list " + forEach + ": " + e);
          return;
        }
      }
      for (Object element : elements) {
        boolean done = inTransaction(processName, activity, () -> {
          Method newInstance = Class.forName(definition.getProperty("factory").trim()).getMethod("newInstance");
          Object target = newInstance.invoke(null);
          Method method = null;
          for (Method candidate : newInstance.getReturnType().getMethods()) {
            if (candidate.getName().equals(activity)) {
              method = candidate;
            }
          }
          if (method == null) {
            throw new NoSuchMethodException(newInstance.getReturnType().getName() + "." + activity);
          }
          Class<?>[] types = method.getParameterTypes();
          Object[] arguments = new Object[types.length];
          for (int i = 0; i < types.length; i++) {
            arguments[i] = types[i].isInstance(element) ? element : null;
            for (Struct struct : data) {
              if (arguments[i] == null && types[i].isInstance(struct)) {
                arguments[i] = struct;
              }
            }
            if (arguments[i] == null) {
              throw new IllegalArgumentException("no enactment data of type " + types[i].getName());
            }
          }
          Object result = method.invoke(target, arguments);
          if (result != null) {
            results.put(activity, result);
          }
          return null;
        });
        if (!done) {
          return;
        }
      }
    }
  }

  private static Object insertTask(String processName, Properties definition, List<Struct> data)
    throws ReflectiveOperationException, SQLException {
    StringJoiner columns = new StringJoiner(", ", "INSERT INTO Task (processName, ", ")");
    StringJoiner places = new StringJoiner(", ", " VALUES (?, ", ")");
    List<Object> values = new ArrayList<>();
    for (String name : definition.stringPropertyNames()) {
      if (name.startsWith("task.")) {
        String[] path = definition.getProperty(name).trim().split("\\.", 2);
        Object value = null;
        for (Struct struct : data) {
          if (struct.getClass().getSimpleName().equals(path[0])) {
            value = valueAt(struct, path[1]);
          }
        }
        if (value instanceof List) {
          StringJoiner joined = new StringJoiner(",");
          for (Object element : (List<?>) value) {
            joined.add(String.valueOf(element));
          }
          value = joined.toString();
        }
        columns.add(name.substring("task.".length()));
        places.add("?");
        values.add(value);
      }
    }
    try (PreparedStatement statement =
      HostDatabase.getConnection().prepareStatement(columns.toString() + places.toString())) {
      statement.setString(1, processName);
      for (int i = 0; i < values.size(); i++) {
        statement.setObject(i + 2, values.get(i));
      }
      statement.executeUpdate();
    }
    return null;
  }

  /** The value at a dotted field path; through a list, the list of the elements' values. */
  private static Object valueAt(Object value, String path) throws ReflectiveOperationException {
    for (String field : path.split("\\.")) {
      if (value instanceof List) {
        List<Object> values = new ArrayList<>();
        for (Object element : (List<?>) value) {
          values.add(valueAt(element, field));
        }
        value = values;
      } else {
        value = value.getClass().getField(field).get(value);
      }
    }
    return value;
  }

  /** Runs the work in a top-level transaction of its own; on a failure rolls back, records it and gives false. */
  private static boolean inTransaction(String processName, String activity, Callable<Object> work) {
    TransactionInfo.beginTopLevel();
    try {
      work.call();
    } catch (Throwable e) {
      TransactionInfo.rollbackTopLevel();
      Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
      recordFailure(processName, activity, cause.toString());
      return false;
    }
    try {
      TransactionInfo.commitTopLevel();
    } catch (RuntimeException e) {
      recordFailure(processName, activity, e.toString());
      return false;
    }
    return true;
  }

  private static void recordFailure(String processName, String activity, String message) {
    System.err.println("Process " + processName + " stopped at " + activity + ": " + message);
    TransactionInfo.beginTopLevel();
    try (PreparedStatement statement = HostDatabase.getConnection()
      .prepareStatement("INSERT INTO ProcessFailure (processName, activity, message) VALUES (?, ?, ?)")) {
      statement.setString(1, processName);
      statement.setString(2, activity);
      statement.setString(3, message);
      statement.executeUpdate();
    } catch (SQLException e) {
      TransactionInfo.rollbackTopLevel();
      throw new IllegalStateException("cannot record the failure of " + processName, e);
    }
    TransactionInfo.commitTopLevel();
  }
}
