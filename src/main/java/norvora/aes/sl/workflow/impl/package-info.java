/**
 * Marks the workflow implementation package as internal through the access-level annotation.
 */
@AccessLevel(AccessLevelType.INTERNAL)
package norvora.aes.sl.workflow.impl;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
