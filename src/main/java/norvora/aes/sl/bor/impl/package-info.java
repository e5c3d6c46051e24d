/**
 * Applies the INTERNAL access level annotation to the entire impl package.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.bor.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
