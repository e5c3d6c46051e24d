package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * A list of share set details.
 */
public class AESShareSetDtlsList extends Struct {

  public StructList<AESShareSetDtls> dtls = new StructList<>(AESShareSetDtls.class);
}
