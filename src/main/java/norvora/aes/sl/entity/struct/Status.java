/*
 * Carries one status string as a struct, empty by default.
 */
package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * A record status.
 */
public class Status extends Struct {

  public String status = "";
}
