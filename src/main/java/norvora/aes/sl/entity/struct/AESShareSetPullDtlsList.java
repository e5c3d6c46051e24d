package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * A list of share set pull details.
 */
public class AESShareSetPullDtlsList extends Struct {

  public StructList<AESShareSetPullDtls> dtls = new StructList<>(AESShareSetPullDtls.class);
}
