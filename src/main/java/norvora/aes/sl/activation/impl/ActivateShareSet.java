package norvora.aes.sl.activation.impl;

import com.google.inject.ImplementedBy;

import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.workflow.struct.AESCaseID;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * ImplementedBy makes ActivateShareSetImpl the default Guice binding when no module binds another
 * implementation. An implementation that does not override activateOnTargetCase activates nothing
 * for a single case.
 */
@ImplementedBy(ActivateShareSetImpl.class)
public interface ActivateShareSet {
  /**
   * <h3>Summary:</h3>
   * Activates Evidence within a Share Set to each target Case
   * <p>
   * <h3>Post-condition:</h3><br>
   * The operation updates the status of Delivery Plans to "Complete" as it activates the Evidence on a target case<br>
   * If more than one Delivery Plan exists for a target Case, the Evidence is activated for each of the Delivery Plans<br>
   * <p>
   * <h3>Alternative Flow:</h3><br>
   * If the operation fails for a target case, the status of the Delivery Plan's is set to
   * "Complete with fallback to InEdit"
   *
   * @param shareSetKey Share Set Identifier
   * @throws AppException Generic Exception
   * @throws InformationalException Generic Exception
   */
  void activate(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Activating evidence on a specific target case
   *
   * @implNote The default implementation does nothing.
   *
   * @param caseID current caseID for which shared evidence needs to be activated
   * @param shareSetKey current shareSetKey
   *
   * @throws AppException
   * @throws InformationalException
   */
  default void activateOnTargetCase(AESCaseID caseID,
    AESShareSetKey shareSetKey)
    throws AppException, InformationalException {}
}
