package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * The incoming and existing records selected in the incoming modify wizard.
 */
public class EvidenceWizardSelection extends Struct {

  public long wizardStateID;

  public long existingEvidenceDescriptorID;

  public long incomingEvidenceDescriptorID;
}
