/**
 * Tags this action package with the INTERNAL access level annotation.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.parser.action.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
