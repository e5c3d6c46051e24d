// Stand-in for the host platform: gives the validation manager.
package norvora.core.sl.infrastructure.impl;

public final class ValidationManagerFactory {

  private ValidationManagerFactory() {
  }

  public static ValidationManager getManager() {
    return new ValidationManager();
  }
}
