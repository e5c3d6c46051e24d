package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * A list of matched evidence details.
 */
public class AESMatchedEvidenceDtlsList extends Struct {

  public StructList<AESMatchedEvidenceDtls> dtls = new StructList<>(AESMatchedEvidenceDtls.class);
}
