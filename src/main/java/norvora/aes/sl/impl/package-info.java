/**
 * Tags the whole norvora.aes.sl.impl package with the INTERNAL access level.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
