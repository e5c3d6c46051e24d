/*
 * Holds the confirmation messages shown before an update, as a list typed to
 * UpdateEvidenceConfirmation kept inside one struct.
 */
package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * Confirmation messages shown before an update.
 */
public class UpdateEvidenceConfirmationList extends Struct {

  public StructList<UpdateEvidenceConfirmation> confirmationDtls = new StructList<>(UpdateEvidenceConfirmation.class);
}
