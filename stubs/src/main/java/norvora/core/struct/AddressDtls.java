// Stand-in for the host platform: a row of the Address table.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class AddressDtls extends Struct {

  public long addressID;

  public String addressData = "";
}
