/*
 * Creates AESMatchedEvidence entity objects typed by the interface; this subclass extends the base
 * class directly, and newInstance prefers whatever ProcessFactory returns for the interface.
 */
package norvora.aes.sl.entity.fact;

import norvora.aes.sl.entity.base.AESMatchedEvidence;
import norvora.util.internal.ProcessFactory;

public final class AESMatchedEvidenceFactory extends AESMatchedEvidence {

  private AESMatchedEvidenceFactory() {

  }

  public static norvora.aes.sl.entity.intf.AESMatchedEvidence newInstance() {

    norvora.aes.sl.entity.intf.AESMatchedEvidence temp = (norvora.aes.sl.entity.intf.AESMatchedEvidence) ProcessFactory.getInstance(norvora.aes.sl.entity.intf.AESMatchedEvidence.class);
    if (temp == null) {
      // Null from getInstance selects this fallback.
      temp = (norvora.aes.sl.entity.intf.AESMatchedEvidence) ProcessFactory.useInstance(new AESMatchedEvidenceFactory());
    }

    return temp;
  }
}
