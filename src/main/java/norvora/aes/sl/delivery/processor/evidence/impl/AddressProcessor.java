package norvora.aes.sl.delivery.processor.evidence.impl;

import com.google.inject.Singleton;

import norvora.core.fact.AddressFactory;
import norvora.core.intf.Address;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Processor class to handle creating new Addresses from Addresses on an incoming delivery plan
 * 
 */
@Singleton
public class AddressProcessor extends EvidenceTypeProcess {

  /**
   * Replaces the address id held on the target evidence with the id of a fresh copy of that
   * address. Afterwards the attribute refers to the new row rather than the one it arrived with.
   */
  @Override
  public void process(ProcessParameter evidenceObject)
    throws AppException, InformationalException {
    // Pull out the dynamic evidence object a get the Address attribute
    DynamicEvidenceDataDetails targetDynamicEvidenceObject =
      (DynamicEvidenceDataDetails) evidenceObject.getTrgEvidenceObject();
    // pull out the attribute element for the address field
    DynamicEvidenceDataAttributeDetails addressDataID =
      targetDynamicEvidenceObject.getAttribute("address");
    // with AddressID create a new AddressDtls from the one that is on the imported DE
    AddressDtls newAddressDtls = insertNewAddressData(addressDataID);
    // point the attribute at the newly inserted address
    DynamicEvidenceTypeConverter.setAttribute(addressDataID,
        newAddressDtls.addressID);
  }

  /**
   * inserts the new addressData onto the database
   * 
   * @param addressDataID
   *          the attribute holding the id of the address to copy
   * @return AddressDtls the datadtls structure that was inserted
   * @throws AppException
   *           if a system level severity issue occurs
   * @throws InformationalException
   *           if an informational exception occurs
   */
  private AddressDtls insertNewAddressData(
    DynamicEvidenceDataAttributeDetails addressDataID)
    throws AppException, InformationalException {
    AddressDtls addressDtls = new AddressDtls();
    // get the address from the original address
    Address addressObj = AddressFactory.newInstance();
    AddressKey addressKey = new AddressKey();
    // The attribute value must parse as a long. A blank or non-numeric value throws
    // NumberFormatException before any read or insert.
    addressKey.addressID = Long.parseLong(addressDataID.getValue());
    addressDtls = addressObj.read(addressKey);
    // Only addressData is carried over. All other fields of the new row start from defaults,
    // whatever the source row held.
    AddressDtls newAddressDtls = new AddressDtls();
    newAddressDtls.addressData = addressDtls.addressData;
    // process() reads addressID from this struct after the insert, so it relies on the new id
    // being set here.
    addressObj.insert(newAddressDtls);
    return newAddressDtls;
  }
}
