package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * An existing and an incoming evidence descriptor to link together.
 */
public class LinkEvidenceKey extends Struct {

  public long existingEvidenceDescriptorID;

  public long incomingEvidenceDescriptorID;
}
