// Stand-in for the host platform: address data.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class OtherAddressData extends Struct {

  public String addressData = "";
}
