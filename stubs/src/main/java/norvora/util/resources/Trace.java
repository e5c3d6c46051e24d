// Stand-in for the host platform: the trace log, written to standard error.
package norvora.util.resources;

public final class Trace {

  public static final int kTraceVerbose = 3;

  public static final TopLevelLogger kTopLevelLogger = new TopLevelLogger();

  private Trace() {
  }

  /** The stand-in's trace level is the lowest one, so no extra level is on. */
  public static boolean atLeast(int level) {
    return false;
  }

  public static void info(String category, String message) {
    System.err.println("INFO [" + category + "] " + message);
  }

  /** The platform's top-level logger. */
  public static final class TopLevelLogger {

    private TopLevelLogger() {
    }

    public void info(Object message) {
      System.err.println("INFO " + message);
    }

    public void error(Object message) {
      System.err.println("ERROR " + message);
    }

    public void error(Object message, Throwable cause) {
      System.err.println("ERROR " + message + " (" + cause + ")");
    }
  }
}
