/**
 * Gives the whole package the internal access level.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.delivery.processor.evidence.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
