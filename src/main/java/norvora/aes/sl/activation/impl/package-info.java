/**
 * Marks every type in this activation package with the internal access level.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.activation.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
