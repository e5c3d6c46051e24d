// Stand-in for the host platform: the host's code table of task priorities.
package norvora.codetable;

public final class TASKPRIORITY {

  public static final String DEFAULTCODE = "TP2";

  private TASKPRIORITY() {
  }
}
