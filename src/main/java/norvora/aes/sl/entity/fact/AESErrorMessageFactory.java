/*
 * Returns AESErrorMessage entities by interface type, preferring one from ProcessFactory and
 * otherwise wrapping a new subclass of the validating impl class.
 */
package norvora.aes.sl.entity.fact;

import norvora.aes.sl.entity.impl.AESErrorMessage;
import norvora.util.internal.ProcessFactory;

public final class AESErrorMessageFactory extends AESErrorMessage {

  private AESErrorMessageFactory() {

  }

  public static norvora.aes.sl.entity.intf.AESErrorMessage newInstance() {

    // A registered object lacking the interface throws ClassCastException here.
    norvora.aes.sl.entity.intf.AESErrorMessage temp = (norvora.aes.sl.entity.intf.AESErrorMessage) ProcessFactory.getInstance(norvora.aes.sl.entity.intf.AESErrorMessage.class);
    if (temp == null) {
      temp = (norvora.aes.sl.entity.intf.AESErrorMessage) ProcessFactory.useInstance(new AESErrorMessageFactory());
    }

    return temp;
  }
}
