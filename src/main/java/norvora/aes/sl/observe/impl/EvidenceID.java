package norvora.aes.sl.observe.impl;

import java.io.Serializable;

/**
 * Representation of evidence id
 */
public final class EvidenceID implements Serializable {

  /**
   * The fixed serial version keeps serialized instances readable while fields are unchanged.
   */
  private static final long serialVersionUID = 56565661L;

  /** Evidence ID */
  public long evidenceID;

}
