/**
 * Tags this package with the INTERNAL level of the AccessLevel annotation.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.parser.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
