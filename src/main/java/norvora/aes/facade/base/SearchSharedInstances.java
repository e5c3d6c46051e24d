package norvora.aes.facade.base;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * The SearchSharedInstances facade that handles methods to find shared instances.
 */
@AccessLevel(AccessLevelType.INTERNAL)
public abstract class SearchSharedInstances
  implements
    norvora.aes.facade.intf.SearchSharedInstances {

}
