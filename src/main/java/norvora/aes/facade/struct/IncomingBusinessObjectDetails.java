package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * One incoming business object as listed on the case: its descriptor IDs and display texts.
 */
public class IncomingBusinessObjectDetails extends Struct {

  public String commaSeparatedEvidenceDescriptorIDs = "";

  public String type = "";

  public String description = "";

  public String participantName = "";

  public String period = "";

  public IncomingScreenLastUpdate latestUpdate = new IncomingScreenLastUpdate();
}
