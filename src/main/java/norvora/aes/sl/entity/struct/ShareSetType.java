package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * The type of a share set.
 */
public class ShareSetType extends Struct {

  public String shareType = "";
}
