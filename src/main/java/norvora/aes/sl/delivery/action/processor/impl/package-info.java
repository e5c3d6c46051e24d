/**
 * Marks the delivery action processor implementation package with internal access level.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.delivery.action.processor.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
