package norvora.aes.sl.parser.impl;

import norvora.aes.sl.parser.action.impl.LogicallyEquivalentEvidenceAction;

import java.util.List;
import java.util.Map;

/**
 * Pojo(plain object) for Logically Equivalent Rules
 * 
 */
public class LogicallyEquivalentEvidenceRule {

  private String sourceEvidenceType;

  private String targetEvidenceType;

  /**
   * Collections are stored and returned as given, not copied, so changes made through the getters
   * alter this rule. The parser gives each rule its own list and map.
   */
  private final List<LogicallyEquivalentEvidenceAttribute> logicallyEquivalentEvidenceAttributeList;

  private final Map<String, LogicallyEquivalentEvidenceAction> actions;

  /**
   * Null when no Filter element preceded this mapping in the parse.
   */
  private final LogicallyEquivalentEvidenceFilter filter;

  /**
   * Condition text built from Rule, AND and OR elements, such as "(a AND b )".
   */
  private final String shareWhen;

  /**
   * Null when no MaintenanceStyle element had ended before this mapping's end tag.
   */
  private final String maintenanceStyle;

  /**
   * Constructor for the class
   * 
   * @param sourceEvidenceType
   *          Source evidence type
   * @param targetEvidenceType
   *          Target evidence type
   * @param logicallyEquivalentEvidenceAttributeList
   * @param actions
   * @param filter
   * @param shareWhen
   * @param maintenanceStyle
   */
  public LogicallyEquivalentEvidenceRule(final String sourceEvidenceType,
    final String targetEvidenceType,
    final List<LogicallyEquivalentEvidenceAttribute> logicallyEquivalentEvidenceAttributeList,
    final Map<String, LogicallyEquivalentEvidenceAction> actions,
    final LogicallyEquivalentEvidenceFilter filter, final String shareWhen,
    final String maintenanceStyle) {

    // Only the source and target types can be changed after construction.
    this.sourceEvidenceType = sourceEvidenceType;
    this.targetEvidenceType = targetEvidenceType;
    this.logicallyEquivalentEvidenceAttributeList =
      logicallyEquivalentEvidenceAttributeList;
    this.actions = actions;
    this.filter = filter;
    this.shareWhen = shareWhen;
    this.maintenanceStyle = maintenanceStyle;
  }

  /**
   * Retrieve the evidence attribute mapping for a rule
   * 
   * @return List of mapping
   */
  public List<LogicallyEquivalentEvidenceAttribute> getLogicallyEquivalentEvidenceAttributeList() {

    return logicallyEquivalentEvidenceAttributeList;
  }

  /**
   * Retrieve the actions for a rule
   * 
   * @return Actions to perform
   */
  public Map<String, LogicallyEquivalentEvidenceAction> getActions() {

    return actions;
  }

  /**
   * Retrieve the filter for the evidence sharing rule
   * 
   * @return Filter between source and target evidence
   */
  public LogicallyEquivalentEvidenceFilter getFilter() {

    return filter;
  }

  /**
   * Retrieve the information describing when rule will fire
   * 
   * @return Share when
   */
  public String getShareWhen() {

    return shareWhen;
  }

  /**
   * Retrieve the source evidence type
   * 
   * @return Source evidence type
   */
  public String getSourceEvidenceType() {

    return sourceEvidenceType;
  }

  /**
   * Retrieve the target evidence type
   * 
   * @return Target evidence type
   */
  public String getTargetEvidenceType() {

    return targetEvidenceType;
  }

  /**
   * Set the source evidence type of the rule
   * 
   * @param sourceEvidenceType
   */
  public void setSourceEvidenceType(final String sourceEvidenceType) {

    this.sourceEvidenceType = sourceEvidenceType;
  }

  /**
   * Set the target evidence type of the rule
   * 
   * @param targetEvidenceType
   *          Type of target evidence
   */
  public void setTargetEvidenceType(final String targetEvidenceType) {

    this.targetEvidenceType = targetEvidenceType;
  }

  public String getMaintenanceStyle() {

    return maintenanceStyle;
  }

}
