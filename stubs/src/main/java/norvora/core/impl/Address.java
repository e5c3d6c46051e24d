// Stand-in for the host platform: the address entity over the Address table.
package norvora.core.impl;

import java.util.ArrayList;
import java.util.List;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.OtherAddressData;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class Address implements norvora.core.intf.Address {

  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    AddressDtls.class, AddressKey.class, DataAccess.kNoArg2Class, "read", "Address", "read",
    false, null, false));

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, AddressDtls.class, DataAccess.kNoArg2Class, "insert", "Address",
    "insert", false, null, true, "addressID", "", true));

  @Override
  public AddressDtls read(AddressKey key) throws AppException, InformationalException {
    return (AddressDtls) read$da.execute(null, key, false);
  }

  @Override
  public void insert(AddressDtls details) throws AppException, InformationalException {
    insert$da.execute(null, details);
  }

  /**
   * Address data is held one "NAME=value" a line; the short format is the non-blank values
   * joined by ", ". Data without such lines is returned as it is.
   */
  @Override
  public OtherAddressData getShortFormat(OtherAddressData addressData)
    throws AppException, InformationalException {
    OtherAddressData result = new OtherAddressData();
    List<String> values = new ArrayList<>();
    boolean structured = false;
    for (String line : addressData.addressData.split("\\r?\\n")) {
      int equals = line.indexOf('=');
      if (equals > 0) {
        structured = true;
        String value = line.substring(equals + 1).trim();
        if (!value.isEmpty()) {
          values.add(value);
        }
      }
    }
    result.addressData = structured ? String.join(", ", values) : addressData.addressData;
    return result;
  }
}
