package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Case types and party names of a source and a target sharing party.
 */
public class SourceAndTargetPartyDetails extends Struct {

  public String sourceCaseType = "";

  public String sourcePartyName = "";

  public String targetCaseType = "";

  public String targetPartyName = "";
}
