package norvora.aes.facade.fact;

import norvora.aes.facade.impl.AESSharingConfigWizard;
import norvora.util.internal.ProcessFactory;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Class to allow the calling of the facade interface methods
 */
@AccessLevel(AccessLevelType.INTERNAL)
public final class AESSharingConfigWizardFactory
  extends AESSharingConfigWizard {

  // ___________________________________________________________________________
  /**
   * Use the newInstance method to get the implementation.
   */
  private AESSharingConfigWizardFactory() {
  }

  // ___________________________________________________________________________
  /**
   * Returns an implementation of the facade interface.
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public static norvora.aes.facade.intf.AESSharingConfigWizard
    newInstance()
    {
    /* Get an implementation of the class. */
    norvora.aes.facade.intf.AESSharingConfigWizard result = (norvora.aes.facade.intf.AESSharingConfigWizard) ProcessFactory.getInstance(
      norvora.aes.facade.intf.AESSharingConfigWizard.class);
    // ProcessFactory gives null when no implementation is registered for the interface. In that
    // case a new instance of this class goes to useInstance, and it inherits its behaviour from
    // the impl class it extends.
    if (result == null) {
      /* We don't have an implementation so we need to call useInstance
       */
      result = (norvora.aes.facade.intf.AESSharingConfigWizard) ProcessFactory.useInstance(
        new AESSharingConfigWizardFactory());
    }
    return result;
  }

}
