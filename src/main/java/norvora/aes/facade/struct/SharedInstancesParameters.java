package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Search criteria of the shared instances search: a case reference or a person reference,
 * exactly one of them.
 */
public class SharedInstancesParameters extends Struct {

  public String caseReference = "";

  public String personReference = "";
}
