// Stand-in for the host platform: the registry of replacement implementations (none is registered).
package norvora.util.internal;

import norvora.util.persistence.GuiceWrapper;

public final class ProcessFactory {

  private ProcessFactory() {
  }

  /** No replacement implementation is registered in the stand-in, so this is always null. */
  public static Object getInstance(Class<?> interfaceClass) {
    return null;
  }

  /** Injects the instance's members with the host injector and hands it back. */
  public static Object useInstance(Object instance) {
    GuiceWrapper.getInjector().injectMembers(instance);
    return instance;
  }
}
