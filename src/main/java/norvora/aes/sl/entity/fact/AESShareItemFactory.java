/*
 * Produces AESShareItem entities through newInstance, which returns ProcessFactory's object for
 * the interface when present and otherwise a new subclass of the impl class that validates and
 * opens items.
 */
package norvora.aes.sl.entity.fact;

import norvora.aes.sl.entity.impl.AESShareItem;
import norvora.util.internal.ProcessFactory;

public final class AESShareItemFactory extends AESShareItem {

  private AESShareItemFactory() {

  }

  public static norvora.aes.sl.entity.intf.AESShareItem newInstance() {

    norvora.aes.sl.entity.intf.AESShareItem temp = (norvora.aes.sl.entity.intf.AESShareItem) ProcessFactory.getInstance(norvora.aes.sl.entity.intf.AESShareItem.class);
    if (temp == null) {
      temp = (norvora.aes.sl.entity.intf.AESShareItem) ProcessFactory.useInstance(new AESShareItemFactory());
    }

    return temp;
  }
}
