/**
 * Declares the access level of this package as internal.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.delivery.verification.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
