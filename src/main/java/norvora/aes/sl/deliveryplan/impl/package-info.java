/**
 * Marks this delivery plan implementation package with the internal access level.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.deliveryplan.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
