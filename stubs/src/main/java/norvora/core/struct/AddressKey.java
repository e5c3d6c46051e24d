// Stand-in for the host platform: the key of the Address table.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class AddressKey extends Struct {

  public long addressID;
}
