package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Which modify actions are offered for an evidence record.
 */
public class ActionOptions extends Struct {

  public boolean newVersion;

  public boolean correction;
}
