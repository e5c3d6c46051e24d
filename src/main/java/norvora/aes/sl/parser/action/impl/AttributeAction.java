/*
 * Immutable description of one parameter drawn from a source attribute, with a mutable map that
 * pairs source names to target names. The six-argument constructor sets every value; the
 * four-argument form supplies defaults for the instance count type and the source attribute.
 */
package norvora.aes.sl.parser.action.impl;

import java.util.HashMap;
import java.util.Map;

public class AttributeAction {

  /**
   * Filled by setParamMapping; a repeated source key overwrites its earlier target.
   */
  private final Map<String, String> map = new HashMap<String, String>();

  private final String srcAttr;

  private final String parameterName;

  private final String parameterTableName;

  private final String parameterValue;

  private final String parameterType;

  private final String instanceCountType;

  public AttributeAction(String parameterName, String parameterTableName,
      String parameterValue, String parameterType, String instanceCountType,
      String srcAttr) {

    this.parameterName = parameterName;

    this.parameterValue = parameterValue;

    this.parameterType = parameterType;

    this.instanceCountType = instanceCountType;

    this.parameterTableName = parameterTableName;

    this.srcAttr = srcAttr;
  }

  public AttributeAction(String parameterName, String parameterTableName,
      String parameterValue, String parameterType) {
    // Leaves the instance count type null and sets the source attribute to an empty string rather
    // than null.
    this(parameterName, parameterTableName, parameterValue, parameterType,
        null, "");
  }

  public String getParameterName() {

    return parameterName;
  }

  public String getSourceAttribute() {

    return srcAttr;
  }

  public String getParameterValue() {

    return parameterValue;
  }

  public String getParameterType() {

    return parameterType;
  }

  public String getInstanceCountType() {

    return instanceCountType;
  }

  public String getParameterTableName() {

    return parameterTableName;
  }

  public void setParamMapping(String source, String target) {

    map.put(source, target);
  }

  /**
   * Hands out the live map, so changes a caller makes to it show up in this object.
   */
  public Map<String, String> getParamMappings() {

    return map;
  }

}
