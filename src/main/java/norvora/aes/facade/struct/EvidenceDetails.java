package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * One evidence record as listed to the caseworker.
 */
public class EvidenceDetails extends Struct {

  public long evidenceDescriptorID;

  public String evidenceType = "";

  public String participant = "";

  public String description = "";

  public String period = "";
}
