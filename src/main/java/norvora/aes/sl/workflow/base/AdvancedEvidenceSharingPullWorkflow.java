package norvora.aes.sl.workflow.base;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Operations for Advanced Evidence Sharing pull workflows
 *
 */
@AccessLevel(AccessLevelType.INTERNAL)
abstract public class AdvancedEvidenceSharingPullWorkflow 
      implements norvora.aes.sl.workflow.intf.AdvancedEvidenceSharingPullWorkflow {
}
