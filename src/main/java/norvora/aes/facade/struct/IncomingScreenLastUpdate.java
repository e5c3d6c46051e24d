package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Who last updated the source evidence of an incoming business object, and its description.
 */
public class IncomingScreenLastUpdate extends Struct {

  public boolean internalUserInd;

  public String createdBy = "";

  public String lastUpdateDesc = "";
}
