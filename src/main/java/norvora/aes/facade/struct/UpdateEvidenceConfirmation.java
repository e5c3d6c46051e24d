package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * One confirmation message shown before an update.
 */
public class UpdateEvidenceConfirmation extends Struct {

  public String confirmationMessage = "";
}
