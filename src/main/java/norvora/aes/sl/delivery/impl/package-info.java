/**
 * Marks the whole delivery implementation package with the internal access level.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.delivery.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
