/*
 * Gives AESShareSet entities typed by the interface; without a ProcessFactory registration it
 * wraps a new subclass of the impl class whose preinsert stamps creator, time and OPEN status.
 */
package norvora.aes.sl.entity.fact;

import norvora.aes.sl.entity.impl.AESShareSet;
import norvora.util.internal.ProcessFactory;

public final class AESShareSetFactory extends AESShareSet {

  private AESShareSetFactory() {

  }

  public static norvora.aes.sl.entity.intf.AESShareSet newInstance() {

    norvora.aes.sl.entity.intf.AESShareSet temp = (norvora.aes.sl.entity.intf.AESShareSet) ProcessFactory.getInstance(norvora.aes.sl.entity.intf.AESShareSet.class);
    if (temp == null) {
      temp = (norvora.aes.sl.entity.intf.AESShareSet) ProcessFactory.useInstance(new AESShareSetFactory());
    }

    return temp;
  }
}
