package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * A list of share item details.
 */
public class AESShareItemDtlsList extends Struct {

  public StructList<AESShareItemDtls> dtls = new StructList<>(AESShareItemDtls.class);
}
