/*
 * Holds evidence records as a list typed to EvidenceDetails, kept inside one struct.
 */
package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * List of evidence records.
 */
public class EvidenceDetailsList extends Struct {

  public StructList<EvidenceDetails> dtls = new StructList<>(EvidenceDetails.class);
}
