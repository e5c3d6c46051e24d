package norvora.aes.sl.delivery.action.processor.impl;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * This interface represents a the contract that needs to be implemented by all
 * the classes which intend to calculate a value for evidence attribute(based on
 * some complex logic). These methods implements a particular patter of Strategy
 * pattern.
 *
 * (How Strategy pattern works: Caller calls a generate method and provides some
 * input to this generate method, generate methods executes the various logics
 * to generate a particular value and return the result to the caller.)
 *
 */

@AccessLevel(AccessLevelType.INTERNAL)
public interface GenerateParameter {

  /**
   * Returns the value to set on one attribute of each new child evidence. The caller passes it
   * unchanged to setEvidenceAttributeValue, so its type must suit that attribute.
   */
  public Object generate(GenerateParameterInput generateParameterInputData)
    throws AppException, InformationalException;

}
