package norvora.aes.sl.delivery.processor.impl;

import com.google.inject.ImplementedBy;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.Implementable;

/**
 * Controller class for access to paid employment data
 */
@Implementable
@AccessLevel(AccessLevelType.EXTERNAL)
@ImplementedBy(PaidEmploymentImpl.class)
public interface PaidEmployment {

  /**
   * Gets the details of the target value
   * 
   * @param getPaidEmploymentDetailsKey Key to retrieve details
   * 
   * @return Matching data for the record in the specified field.
   * @throws AppException
   * @throws InformationalException
   */
  public Object getDetails(
    GetPaidEmploymentDetailsKey getPaidEmploymentDetailsKey)
      throws AppException, InformationalException;
}
