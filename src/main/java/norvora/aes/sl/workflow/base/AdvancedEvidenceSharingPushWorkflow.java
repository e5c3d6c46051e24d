package norvora.aes.sl.workflow.base;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Operations for Advanced Evidence Sharing push workflows
 *
 */
@AccessLevel(AccessLevelType.INTERNAL)
abstract public class AdvancedEvidenceSharingPushWorkflow 
      implements norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPushWorkflow {
}
