// Stand-in for the host platform: the key of a verifiable data item.
package norvora.verification.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class VerifiableDataItemKey extends Struct {

  public long verifiableDataItemID;
}
