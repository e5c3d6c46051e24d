package norvora.aes.facade.base;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * EvidenceSharingAdmin facade manages evidence sharing configuration between agencies.
 */
@AccessLevel(AccessLevelType.INTERNAL)
public abstract class EvidenceSharingAdmin
  implements
    norvora.aes.facade.intf.EvidenceSharingAdmin {

}
