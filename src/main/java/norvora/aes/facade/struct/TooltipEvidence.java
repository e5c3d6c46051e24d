package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * One evidence shared between a source and a target case, as shown in the tooltip.
 */
public class TooltipEvidence extends Struct {

  public String action = "";

  public String description = "";

  public String status = "";
}
