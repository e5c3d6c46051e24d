// Stand-in for the host platform: the key of a stored wizard state.
package norvora.guidedchanges.facade.struct;

import norvora.util.type.struct.Struct;

public class WizardKey extends Struct {

  public long wizardStateID;
}
