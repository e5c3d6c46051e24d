/*
 * Supplies AESActionedEvidence entity objects: newInstance asks ProcessFactory for one registered
 * under the interface and falls back to constructing this subclass of the base class.
 */
package norvora.aes.sl.entity.fact;

import norvora.aes.sl.entity.base.AESActionedEvidence;
import norvora.util.internal.ProcessFactory;

public final class AESActionedEvidenceFactory extends AESActionedEvidence {

  /**
   * Private, so only newInstance creates this subclass.
   */
  private AESActionedEvidenceFactory() {

  }

  public static norvora.aes.sl.entity.intf.AESActionedEvidence newInstance() {

    norvora.aes.sl.entity.intf.AESActionedEvidence temp = (norvora.aes.sl.entity.intf.AESActionedEvidence) ProcessFactory.getInstance(norvora.aes.sl.entity.intf.AESActionedEvidence.class);
    if (temp == null) {
      temp = (norvora.aes.sl.entity.intf.AESActionedEvidence) ProcessFactory.useInstance(new AESActionedEvidenceFactory());
    }

    return temp;
  }
}
