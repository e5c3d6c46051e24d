package norvora.aes.facade.fact;

import norvora.aes.facade.impl.IncomingEvidence;
import norvora.util.internal.ProcessFactory;

/**
 * Class to allow the calling of the facade interface methods
 */
public final class IncomingEvidenceFactory extends
  IncomingEvidence {

  // ___________________________________________________________________________
  /**
   * Use the newInstance method to get the implementation.
   */
  private IncomingEvidenceFactory() {
  }

  // ___________________________________________________________________________
  /**
   * Returns an implementation of the facade interface.
   */
  public static norvora.aes.facade.intf.IncomingEvidence newInstance() {
    /* Get an implementation of the class. */
    norvora.aes.facade.intf.IncomingEvidence result =
      (norvora.aes.facade.intf.IncomingEvidence) ProcessFactory
        .getInstance(norvora.aes.facade.intf.IncomingEvidence.class);
    // ProcessFactory gives null when no implementation is registered. In that case a new instance
    // of this class goes to useInstance, and it inherits its behaviour from the impl class it
    // extends.
    if (result == null) {
      /* We don't have an implementation so we need to call useInstance
       */
      result =
        (norvora.aes.facade.intf.IncomingEvidence) ProcessFactory
          .useInstance(new IncomingEvidenceFactory());
    }
    return result;
  }

}
