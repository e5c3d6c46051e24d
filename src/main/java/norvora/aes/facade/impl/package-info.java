/**
 * Applies the AccessLevel annotation at the INTERNAL level to this entire package.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.facade.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
