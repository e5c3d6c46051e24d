// Stand-in for the host platform: a verifiable data item's name.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class VerifiableDataItemName extends Struct {

  public String verifiableDataItemName = "";
}
