/*
 * Holds sharing flows as a list typed to SharingConfigFlowDetails, one entry per source and target
 * pair.
 */
package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * List of sharing flows.
 */
public class SharingConfigFlowDetailsList extends Struct {

  public StructList<SharingConfigFlowDetails> dtls = new StructList<>(SharingConfigFlowDetails.class);
}
