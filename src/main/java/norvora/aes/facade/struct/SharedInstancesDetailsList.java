package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * List of shared instances found by the search.
 */
public class SharedInstancesDetailsList extends Struct {

  public StructList<SharedInstancesDetails> dtls = new StructList<>(SharedInstancesDetails.class);
}
