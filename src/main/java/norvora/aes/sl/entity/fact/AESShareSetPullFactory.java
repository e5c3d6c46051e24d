/*
 * Supplies AESShareSetPull entities: newInstance looks up ProcessFactory by the interface class
 * and, on null, passes a fresh instance of this base-class subclass to useInstance.
 */
package norvora.aes.sl.entity.fact;

import norvora.aes.sl.entity.base.AESShareSetPull;
import norvora.util.internal.ProcessFactory;

public final class AESShareSetPullFactory extends AESShareSetPull {

  /**
   * Private constructor keeps creation inside newInstance.
   */
  private AESShareSetPullFactory() {

  }

  public static norvora.aes.sl.entity.intf.AESShareSetPull newInstance() {

    norvora.aes.sl.entity.intf.AESShareSetPull temp = (norvora.aes.sl.entity.intf.AESShareSetPull) ProcessFactory.getInstance(norvora.aes.sl.entity.intf.AESShareSetPull.class);
    if (temp == null) {
      temp = (norvora.aes.sl.entity.intf.AESShareSetPull) ProcessFactory.useInstance(new AESShareSetPullFactory());
    }

    return temp;
  }
}
