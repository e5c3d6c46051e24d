/*
 * Supplies the push workflow. It prefers an instance already registered with ProcessFactory under
 * the interface. Otherwise it builds one, and the implicit super call runs the parent's member
 * injection.
 */
package norvora.aes.sl.workflow.fact;

import norvora.aes.sl.workflow.impl.AdvancedEvidenceSharingPushWorkflow;
import norvora.util.internal.ProcessFactory;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

@AccessLevel(AccessLevelType.INTERNAL)
public final class AdvancedEvidenceSharingPushWorkflowFactory extends AdvancedEvidenceSharingPushWorkflow {

  private AdvancedEvidenceSharingPushWorkflowFactory() {

  }

  @AccessLevel(AccessLevelType.INTERNAL)
  public static norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPushWorkflow newInstance() {
    norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPushWorkflow result = 
      (norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPushWorkflow) ProcessFactory.getInstance(norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPushWorkflow.class);

    // When no instance is registered, a new factory object is handed to ProcessFactory.useInstance
    // and its return value is used.
    if (result == null) {
      result = (norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPushWorkflow) ProcessFactory
          .useInstance(new AdvancedEvidenceSharingPushWorkflowFactory());
    }
    return result;
  }
}
