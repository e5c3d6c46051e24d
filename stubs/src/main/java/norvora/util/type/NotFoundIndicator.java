// Stand-in for the host platform: set by a read that found no row, in place of an exception.
package norvora.util.type;

public class NotFoundIndicator {

  private boolean notFound;

  public boolean isNotFound() {
    return notFound;
  }

  /** Set by the data layer on every read that is given this indicator. */
  public void setNotFound(boolean notFound) {
    this.notFound = notFound;
  }
}
