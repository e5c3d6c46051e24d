// Stand-in for the host platform: unique IDs, from one increasing counter.
package norvora.util.type;

import java.util.concurrent.atomic.AtomicLong;

public final class UniqueID {

  private static final AtomicLong NEXT = new AtomicLong(100000);

  private UniqueID() {
  }

  public static long nextUniqueID() {
    return NEXT.getAndIncrement();
  }
}
