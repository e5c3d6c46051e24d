package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * An action offered on one evidence of the comparison screen, and whether it is disabled.
 */
public class EvidenceAction extends Struct {

  public String action = "";

  public boolean disabledIndOpt;
}
