/*
 * Element names, attribute names, operator words and parenthesis text that the evidence-sharing
 * parser matches in the XML or writes into rule conditions.
 */
package norvora.aes.sl.parser.impl;

/**
 * This class contains constants used by the parser to identify tags in the
 * evidence sharing metadata
 * 
 */
public final class LogicallyEquivalentEvidenceParserTag {

  public static final String SOURCE_CASE_LOOKUP = "SOURCECASELOOKUP";

  /**
   * Element names like this are compared with equalsIgnoreCase, so letter case in the XML does not
   * matter.
   */
  public static final String EVIDENCEMAPPING = "EvidenceMapping";

  public static final String MAPPING = "Mapping";

  public static final String CODETABLEVALUE = "CodeTableValue";

  public static final String FILTER = "Filter";

  public static final String ACTION = "Action";

  public static final String ACTION_CREATE = "Create";

  public static final String ACTION_DISPLAY = "Display";

  public static final String ACTION_SET = "Set";

  public static final String PARAMETER = "Parameter";

  public static final String PARAM_MAPPING = "ParamMapping";

  public static final String SHARE_WHEN = "ShareWhen";

  public static final String RULE = "Rule";

  /**
   * Also written into the condition text; the parser upper-cases AND and OR element names so they
   * equal these values.
   */
  public static final String RULE_AND = "AND";

  public static final String RULE_OR = "OR";

  /**
   * Read on EvidenceMapping, Mapping, CodeTableValue and ParamMapping elements alike.
   */
  public static final String SOURCE_ATTRIBUTE = "source";

  public static final String SOURCE_ATTRIBUTE_LOOKUP = "sourceLookUp";

  public static final String SOURCE_CODETABLE_ATTRIBUTE = "sourceCodeTable";

  public static final String TARGET_ATTRIBUTE = "target";

  public static final String TARGET_ATTRIBUTE_LOOKUP = "targetLookUp";

  public static final String TARGET_CODETABLE_ATTRIBUTE = "targetCodeTable";

  public static final String OPEN_PARANTHESES = "(";

  /**
   * Carries a space on each side; the cleanup helpers count ")" through its trimmed form and use
   * its length of 3 when cutting the trailing operator.
   */
  public static final String CLOSE_PARANTHESES = " ) ";

  /*
   * EvidenceMapping/Filter Attributes
   */

  public static final String FILTER_EVIDENCE_TYPE = "evidence";

  public static final String FILTER_EVIDENCE_ATTRIBUTE = "attribute";

  public static final String FILTER_EVIDENCE_CODE_TABLE_NAME = "codeTableName";

  public static final String FILTER_EVIDENCE_CODE_TABLE_VALUE = "codeTableValue";

  /*
   * EvidenceMapping/CreateAction Attributes
   */

  public static final String CREATE_EVIDENCE_INSTANCE_TYPE = "instancetype";

  public static final String CREATE_SOURCE_EVIDENCE_REFERENCE_TYPE = "reftype";

  public static final String CREATE_SOURCE_ATTRIBUTE_NAME_REFERENCE = "refattr";

  /*
   * EvidenceMapping/SetAction Attributes
   */

  public static final String SET_TARGET_EVIDENCE_TYPE = "type";

  public static final String SET_TARGET_ATTRIBUTE_NAME = "attrName";

  /*
   * EvidenceMapping/DisplayAction Attributes
   */

  public static final String DISPLAY_CHANGED_TYPE = "changedType";

  public static final String DISPLAY_ATTRIBUTE_CHANGED = "changedAttr";

  /*
   * EvidenceMapping/Parameter Attributes
   */

  public static final String PARAMETER_TYPE = "type";

  /**
   * Read from Parameter elements, like PARAMETER_TYPE, whose value "type" is also read from Set
   * elements as SET_TARGET_EVIDENCE_TYPE.
   */
  public static final String PARAMETER_VALUE = "value";

  public static final String PARAMETER_NAME = "name";

  public static final String PARAMETER_TABLE_NAME = "tableName";

  public static final String PARAMETER_COUNT_SOURCE_INSTANCE = "countInstance";

  public static final String PARAMETER_SOURCE_ATTRIBUTE = "srcAttr";

  /*
   * EvidenceMapping/Parameter Attributes values
   */

  public static final String PARAMETER_TYPE_COUNT = "COUNT";

  public static final String PARAMETER_TYPE_GENERATE = "GENERATE";

  public static final String PARAMETER_TYPE_CODETABLE = "CODETABLE";

  /**
   * The element's text content, not an attribute, becomes the rule's maintenance style.
   */
  public static final String MAINTENANCE_STYLE = "MaintenanceStyle";

  public static final String MAINTENANCE_STYLE_END_DATE = "ENDDATE";

  public static final String MAINTENANCE_STYLE_SUCCESSION = "SUCCESSION";
}
