/**
 * Marks every class in this package with the internal access level.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.delivery.processor.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
