/*
 * Supplies the pull workflow. It prefers an instance already registered with ProcessFactory under
 * the interface. Otherwise it builds one, and the implicit super call runs the parent's member
 * injection.
 */
package norvora.aes.sl.workflow.fact;

import norvora.aes.sl.workflow.impl.AdvancedEvidenceSharingPullWorkflow;
import norvora.util.internal.ProcessFactory;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

@AccessLevel(AccessLevelType.INTERNAL)
public final class AdvancedEvidenceSharingPullWorkflowFactory extends AdvancedEvidenceSharingPullWorkflow {

  private AdvancedEvidenceSharingPullWorkflowFactory() {

  }

  @AccessLevel(AccessLevelType.INTERNAL)
  public static norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPullWorkflow newInstance() {
    norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPullWorkflow result = 
      (norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPullWorkflow) ProcessFactory.getInstance(norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPullWorkflow.class);

    // When no instance is registered, a new factory object is handed to ProcessFactory.useInstance
    // and its return value is used.
    if (result == null) {
      result = (norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPullWorkflow) ProcessFactory
          .useInstance(new AdvancedEvidenceSharingPullWorkflowFactory());
    }
    return result;
  }
}
