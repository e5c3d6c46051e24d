// Stand-in for the host platform: gathers the rows of a multi-row read into a list, up to a maximum.
package norvora.util.dataaccess;

import java.util.List;

public class StandardReadmultiOperation<T> implements ReadmultiOperation<T> {

  private final int max;

  private final List<T> list;

  /** The last argument is a flag of the platform's own; the stand-in does not use it. */
  public StandardReadmultiOperation(int max, List<T> list, boolean flag) {
    this.max = max;
    this.list = list;
  }

  @Override
  public boolean operation(T dtls) {
    list.add(dtls);
    return list.size() < max;
  }
}
