package norvora.aes.facade.base;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * AESSharingConfigWizard manages evidence sharing configuration between agencies.
 */
@AccessLevel(AccessLevelType.INTERNAL)
public abstract class AESSharingConfigWizard
  implements
    norvora.aes.facade.intf.AESSharingConfigWizard {

}
