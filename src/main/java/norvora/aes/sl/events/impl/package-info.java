/**
 * Gives every type in the event handler package internal access level.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.events.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
