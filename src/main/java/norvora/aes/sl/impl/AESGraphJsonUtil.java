package norvora.aes.sl.impl;

import com.google.inject.ImplementedBy;

import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * This Facade interface is used for Conversion of Java object to Json data
 * object
 * 
 */
@AccessLevel(AccessLevelType.INTERNAL)
@ImplementedBy(AESGraphJsonUtilImpl.class)
public interface AESGraphJsonUtil {

  /**
   * This method is used to convert java object to Json data object
   * 
   * @param obj - Data Object to be converted
   * 
   * @return Json data object
   */
  public String convertToJson(Object obj);

}
