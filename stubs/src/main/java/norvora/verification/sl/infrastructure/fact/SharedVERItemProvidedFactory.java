// Stand-in for the host platform: makes the shared verification item provided service.
package norvora.verification.sl.infrastructure.fact;

import norvora.verification.sl.infrastructure.intf.SharedVERItemProvided;

public final class SharedVERItemProvidedFactory {

  private SharedVERItemProvidedFactory() {
  }

  public static SharedVERItemProvided newInstance() {
    return new norvora.verification.sl.infrastructure.impl.SharedVERItemProvided();
  }
}
