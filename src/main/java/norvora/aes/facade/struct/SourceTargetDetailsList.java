package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * List view of a share set: one row per source and target case pair.
 */
public class SourceTargetDetailsList extends Struct {

  public StructList<SourceTargetDetails> details = new StructList<>(SourceTargetDetails.class);
}
