package norvora.aes.sl.impl;

import norvora.aes.sl.entity.fact.AESDeliveryPlanFactory;
import norvora.aes.sl.entity.intf.AESDeliveryPlan;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Representation of a Delivery Plan
 * 
 */
public class DeliveryPlan {

  /**
   * The unique ID that identifies a DeliveryPlan
   */
  private final long deliveryPlanID;

  /**
   * A collection of the details of this DeliveryPlan. It is initialised lazily,
   * i.e. it is not read from the DB before it is first accessed
   */
  private AESDeliveryPlanDtls deliveryPlanDtls;

  /**
   * Constructor.
   * 
   * @param deliveryPlanID
   *          The unique ID that identifies the DeliveryPlan in this object
   */
  public DeliveryPlan(final long deliveryPlanID) {

    this.deliveryPlanID = deliveryPlanID;
  }

  /**
   * Constructor.
   * 
   * @param deliveryPlanDtls
   *          A collection of the details of this DeliveryPlan
   */
  public DeliveryPlan(final AESDeliveryPlanDtls deliveryPlanDtls) {

    // The ID is taken from the supplied details, so the two always agree and getDeliveryPlanDtls
    // returns these details without a database read. A null argument fails here.
    deliveryPlanID = deliveryPlanDtls.deliveryPlanID;

    this.deliveryPlanDtls = deliveryPlanDtls;
  }

  /**
   * Return the unique ID identifying the DeliveryPlan in this object
   * 
   * @return The unique ID identifying the DeliveryPlan in this object
   */
  public long getDeliveryPlanID() {

    return deliveryPlanID;
  }

  /**
   * Returns a collection of details of this DeliveryPlan. Invokes lazy-load to
   * ensure AESDeliveryPlanDtls is read from the DB only if it is
   * explicitly requested and only if it has not been already been read. Useful
   * to reduce amount of DB accesses
   * 
   * @return Details of this DeliveryPlan.
   * @throws AppException
   *           Thrown if there is an application exception during lazy loading
   * @throws InformationalException
   *           Thrown if there is an informational exception during lazy loading
   */
  public AESDeliveryPlanDtls getDeliveryPlanDtls() throws AppException,
      InformationalException {

    // Only a null field triggers a read. An instance built from details never reads. One built
    // from an ID reads on first use and then returns the cached details.
    if (deliveryPlanDtls == null) {

      lazyLoadDeliveryPlanDtls();
    }

    return deliveryPlanDtls;
  }

  /**
   * Initialises a collection of details of this delivery plan from DB.
   * 
   * @throws AppException
   *           Thrown if an application exception occurs is during lazy loading
   * @throws InformationalException
   *           Thrown if an informational exception occurs during lazy loading
   */
  void lazyLoadDeliveryPlanDtls() throws AppException, InformationalException {

    // Read a DeliveryPlan from DB
    final AESDeliveryPlan deliveryPlanObj = AESDeliveryPlanFactory.newInstance();

    // Key for reading a DeliveryPlan from DB
    final AESDeliveryPlanKey deliveryPlanKey = new AESDeliveryPlanKey();

    deliveryPlanKey.deliveryPlanID = deliveryPlanID;

    // Replaces any cached details, including ones passed to the constructor, so a direct call
    // re-reads the row keyed by the ID fixed at construction.
    deliveryPlanDtls = deliveryPlanObj.read(deliveryPlanKey);
  }

  /**
   * Returns the name of all the fields of DeliveryPlan and
   * returns them in a sorted list.
   * 
   * @return sorted list of fields
   */
  public static List<String> getDeliveryPlanDtlsFieldNames() {

    // Create empty list
    final List<String> fieldNames = new ArrayList<String>();

    // Get all the attributes of DeliveryPlan
    final Field[] fields = AESDeliveryPlanDtls.class.getDeclaredFields();

    // Iterate over attributes in DeliveryPlan
    for (final Field field : fields) {

      // Get field mask/modifier
      final int modifiers = field.getModifiers();

      // Add field to list if it is public
      if (Modifier.isPublic(modifiers)) {

        // getDeclaredFields covers fields declared on AESDeliveryPlanDtls itself, static or not,
        // and leaves out inherited ones. Non-public fields are skipped. The list is then sorted in
        // String's case-sensitive order, e.g. versionNo, borAction, deliveryPlanID become
        // borAction, deliveryPlanID, versionNo.
        fieldNames.add(field.getName());
      }

    }
    // Sort list of field names in ascending alphabetical order
    Collections.sort(fieldNames);

    // Return sorted list of field names
    return fieldNames;
  }

}
