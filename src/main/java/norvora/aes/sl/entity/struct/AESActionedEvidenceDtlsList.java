/*
 * Wraps a typed list of actioned evidence detail rows so they travel as one struct.
 */
package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * A list of actioned evidence details.
 */
public class AESActionedEvidenceDtlsList extends Struct {

  public StructList<AESActionedEvidenceDtls> dtls = new StructList<>(AESActionedEvidenceDtls.class);
}
