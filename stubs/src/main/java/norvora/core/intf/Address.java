// Stand-in for the host platform: the address entity.
package norvora.core.intf;

import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.OtherAddressData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

@BizInterface(BizInterfaceType.ENTITY)
public interface Address {

  AddressDtls read(AddressKey key) throws AppException, InformationalException;

  void insert(AddressDtls details) throws AppException, InformationalException;

  OtherAddressData getShortFormat(OtherAddressData addressData)
    throws AppException, InformationalException;
}
