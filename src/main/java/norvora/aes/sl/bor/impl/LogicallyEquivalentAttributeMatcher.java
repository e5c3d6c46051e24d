/*
 * Decides whether a source attribute map and a target attribute map describe the same record under
 * a logically equivalent rule. isMatch walks the rule's attribute list and stops at the first
 * mismatch. An attribute that has a code-table list is compared through that mapping, and any
 * other attribute by plain string equality of the named source and target values. Non-code-table
 * attributes with an employment lookup that target employmentID or employmentType count as
 * matching without any comparison.
 */
package norvora.aes.sl.bor.impl;

import norvora.aes.sl.delivery.processor.impl.DeliveryPlanProcessorUtil;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceAttribute;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceRule;
import norvora.util.resources.StringUtil;

import java.util.Map;

public class LogicallyEquivalentAttributeMatcher {

  private static final String kEmployment = "employment";

  private static final String kEmploymentID = "employmentID";

  private static final String kEmploymentType = "employmentType";

  /**
   * The method checks all fields in srcMap and trgMap as defined by rule
   * srcTrgTranslationRule. If all fields (both code table and text fields) are
   * same/match, then true is returned, false otherwise
   */
  public boolean isMatch(Map<String, String> srcMap, Map<String, String> trgMap,
    LogicallyEquivalentEvidenceRule srcTrgTranslationRule) {

    boolean isMatch;

    // An empty attribute list returns true, so a rule with no attributes matches any pair of maps.
    for (LogicallyEquivalentEvidenceAttribute attribTranslation : srcTrgTranslationRule.getLogicallyEquivalentEvidenceAttributeList()) {

      isMatch = isAttributeMatching(srcMap, trgMap, attribTranslation);

      // If one of the fields is not matching, we will consider both source
      // evidence and target evidence are not same
      if (!isMatch) {
        return false;
      }
    }

    return true;
  }

  private boolean isAttributeMatching(Map<String, String> srcMap,
    Map<String, String> trgMap, LogicallyEquivalentEvidenceAttribute attribTranslation) {

    boolean isMatch = true;

    // Code-table attributes are checked first, so the employment skip below applies only to
    // attributes that have no code-table list.
    if (isCodeTableMapping(attribTranslation)) {
      isMatch = isCodeTableValuesMatchingWithRuleApplied(srcMap, trgMap, attribTranslation);
    } else {

      if (isEmploymentIDOrEmploymentType(attribTranslation)) {
        return true;
      }

      // equals is called on the source value, so the source map must contain this attribute. A
      // target value that is missing simply gives false.
      isMatch = srcMap.get(attribTranslation.getSourceAttributeName()).equals(
        trgMap.get(attribTranslation.getTargetAttributeName()));

    }

    return isMatch;
  }

  boolean isEmploymentIDOrEmploymentType(LogicallyEquivalentEvidenceAttribute attribute) {

    // The lookup must be exactly "employment", and the target name must be employmentID or
    // employmentType.
    return (!StringUtil.isNullOrEmpty(attribute.getSourceAttributeLookUp())
      && attribute.getSourceAttributeLookUp().equals(kEmployment)
      && (attribute.getTargetAttributeName().equals(kEmploymentID)
        || attribute.getTargetAttributeName().equals(kEmploymentType)));
  }

  private boolean isCodeTableMapping(
    LogicallyEquivalentEvidenceAttribute srcTrgTranslation) {

    return !srcTrgTranslation.getLogicallyEquivalentEvidenceAttributeCodeTableList().isEmpty();
  }

  private boolean isCodeTableValuesMatchingWithRuleApplied(
    Map<String, String> srcMap, Map<String, String> trgMap,
    LogicallyEquivalentEvidenceAttribute attribTranslation) {

    String srcCodeTableCode = srcMap.get(attribTranslation.getSourceAttributeName());
    String trgCodeTableCode = trgMap.get(attribTranslation.getTargetAttributeName());

    // The source code is translated into the target code table through the attribute's code-table
    // list, and the target must hold exactly that mapped value.
    String targetEquivalentValue = new DeliveryPlanProcessorUtil().getMappedTargetCodeTableValue(
      attribTranslation.getLogicallyEquivalentEvidenceAttributeCodeTableList(),
      srcCodeTableCode);

    // A target that lacks the attribute never matches, even when the mapped value is also null.
    if (trgCodeTableCode != null) {
      return trgCodeTableCode.equals(targetEquivalentValue);
    } else {
      return false;
    }
  }
}
