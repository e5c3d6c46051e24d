package norvora.aes.sl.bor.impl;

import com.google.inject.Inject;

import norvora.aes.message.BPOAESERRORMESSAGE;
import norvora.aes.sl.delivery.action.processor.impl.LogicallyEquivalentCreateAction;
import norvora.aes.sl.delivery.action.processor.impl.LogicallyEquivalentSetAction;
import norvora.aes.sl.delivery.processor.impl.DeliveryPlanProcessorUtil;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.impl.ConfigUtil;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceAttribute;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceParser;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceRule;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the resolver's questions about logically equivalent sharing rules for a source and
 * target case and evidence type pair. Each public query reads the active broker configuration
 * again and parses its rules again, so no result is cached between calls.
 */
public class LogicallyEquivalentHelper {

  /**
   * Target attribute names looked up by the PDC methods. They are compared case-sensitively
   * against each rule's target attribute names.
   */
  String relatedParticipantAttr = "relatedParticipant";

  String participantAttr = "participant";

  @Inject
  DeliveryPlanProcessorUtil util;

  private final ConfigUtil brokerConfigUtil;

  /**
   * Members are injected by hand because this class is built with new. Without this call util
   * stays null and isCreateActionPresent fails.
   */
  public LogicallyEquivalentHelper() {
    GuiceWrapper.getInjector().injectMembers(this);
    brokerConfigUtil = new ConfigUtil();
  }

  /**
   * Method to retrieve the LogicallyEquivalent rules configured.
   * 
   * @param sourceCaseID ID of the source case.
   * @param sourceEvidenceType Type of the source evidence.
   * @param targetCaseID ID of the target case.
   * @param targetEvidenceType Type of the target evidence.
   * @return List of LogicallyEquivalent rules.
   * @throws AppException
   * @throws InformationalException
   */
  public List<LogicallyEquivalentEvidenceRule> getLogicallyEquivalentRules(
    long sourceCaseID, String sourceEvidenceType, long targetCaseID,
    String targetEvidenceType) throws AppException, InformationalException {

    // Starts empty so callers always get a list. It stays empty when the active configuration is
    // not logically equivalent.
    List<LogicallyEquivalentEvidenceRule> rules =
      new ArrayList<LogicallyEquivalentEvidenceRule>();
    // Checks whether sharing rules logically equivalent is existing or not
    EvidenceBrokerConfigDtls config =
      brokerConfigUtil.getActiveConfigDtls(targetCaseID, targetEvidenceType,
        sourceCaseID, sourceEvidenceType);
    if (brokerConfigUtil.isConfigLogicallyEquivalent(config)) {
      // Any parser failure, runtime exceptions included, is rethrown as one configuration parse
      // error with the cause attached.
      try {
        rules = new LogicallyEquivalentEvidenceParser()
          .parse(config.logicESharingRules);
      } catch (Exception e) {
        throw new AppException(
          BPOAESERRORMESSAGE.ERR_AES_LOGICALLY_EQUIVALENT_CONFIG_RULE_PARSE_FAILURE,
          e);
      }
    }

    return rules;
  }

  /**
   * Retrieves a single LogicallyEquivalentRule that satisfies the supplied
   * sourceEvidenceTypeCode and targetEvidenceTypeCode. Where a rule set
   * exists for more than one participant for the same sourceEvidenceTypeCode
   * targetEvidenceTypeCode combination, only the first logically equivalent
   * rule encountered will be returned.
   * 
   * @param srcCaseID ID of the source case.
   * @param srcEvType Type of the source evidence.
   * @param trgCaseID ID of the target case.
   * @param trgEvType Type of the target evidence.
   * 
   * @return The rule if one exists; otherwise returns null.
   * 
   * @throws AppException
   * @throws InformationalException
   */
  public LogicallyEquivalentEvidenceRule getLogicallyEquivalentRule(
    long srcCaseID, String srcEvType, long trgCaseID, String trgEvType)
    throws AppException, InformationalException {

    LogicallyEquivalentEvidenceRule result = null;

    // Source types are compared case-sensitively and target types case-insensitively. The first
    // match wins, so rule order in the configuration decides which rule applies.
    for (LogicallyEquivalentEvidenceRule rule : getLogicallyEquivalentRules(
      srcCaseID, srcEvType, trgCaseID, trgEvType)) {
      if (rule.getSourceEvidenceType().equals(srcEvType)
        && rule.getTargetEvidenceType().equalsIgnoreCase(trgEvType)) {
        result = rule;
        break;
      }
    }

    return result;
  }

  /**
   * Determines whether the set action is present. If the values are already
   * set on the target then false is returned.
   * 
   * @param sourceBOREvidence The source evidence.
   * @param targetBOREvidence The target evidence.
   * @return true if a set action is configured and the values are not yet set
   * on the target; false otherwise.
   * @throws InformationalException
   * @throws AppException
   */
  public boolean isSetActionPresent(BORSourceEvidence sourceBOREvidence,
    BOREvidence targetBOREvidence) throws AppException, InformationalException {

    // The source case is the config share case ID, not the case ID on the source descriptor.
    LogicallyEquivalentEvidenceRule rule = getLogicallyEquivalentRule(
      sourceBOREvidence.getConfigShareCaseID(), sourceBOREvidence
        .getEvidenceDescriptorDtls().evidenceType,
      targetBOREvidence.getEvidenceDescriptorDtls().caseID,
      targetBOREvidence.getEvidenceDescriptorDtls().evidenceType);

    // Set action
    boolean result = false;

    if (rule != null) {
      result =
        new LogicallyEquivalentSetAction(sourceBOREvidence
          .getEvidenceDescriptorDtls(), targetBOREvidence,
          targetBOREvidence.getEvidenceDescriptorDtls().evidenceType,
          rule.getActions().get("Set"))
          .areValuesSetOnTarget(targetBOREvidence.getEvidenceAttributeDtlsList());
    }

    // Values already set on the target take precedence, giving false even when a Set action
    // exists. Otherwise the answer is whether the rule declares a Set action.
    if (result) {
      return false;
    } else if (rule != null) {
      return rule.getActions().containsKey("Set");
    } else {
      return false;
    }
  }

  /**
   * Determines whether the create action is present. If the values are
   * already set on the target then false is returned.
   * 
   * @param sourceBOREvidence The source evidence.
   * @param targetBOREvidence The target evidence.
   * @return true if a create action is configured and the values are not yet
   * set on the target; false otherwise.
   * @throws InformationalException
   * @throws AppException
   */
  public boolean isCreateActionPresent(BORSourceEvidence sourceBOREvidence,
    BOREvidence targetBOREvidence) throws AppException, InformationalException {

    LogicallyEquivalentEvidenceRule rule = getLogicallyEquivalentRule(
      sourceBOREvidence.getConfigShareCaseID(), sourceBOREvidence
        .getEvidenceDescriptorDtls().evidenceType,
      targetBOREvidence.getEvidenceDescriptorDtls().caseID,
      targetBOREvidence.getEvidenceDescriptorDtls().evidenceType);

    // Create action
    boolean result = false;
    if (rule != null) {
      // Unlike the Set check, this compares the source's attributes against the target evidence. A
      // blank delivery plan record is passed, and only areValuesSetOnTarget is called.
      result =
        new LogicallyEquivalentCreateAction(new AESDeliveryPlanDtls(),
          sourceBOREvidence.getEvidenceDescriptorDtls(), sourceBOREvidence,
          targetBOREvidence.getEvidenceDescriptorDtls(),
          rule.getActions().get("Create"),
          util.getEvidenceInterface(
            sourceBOREvidence.getEvidenceDescriptorDtls().evidenceType))
            .areValuesSetOnTarget(sourceBOREvidence
              .getEvidenceAttributeDtlsList(), targetBOREvidence);
    }

    if (result) {
      return false;
    } else if (rule != null) {
      return rule.getActions().containsKey("Create");
    } else {
      return false;
    }
  }

  /**
   * Filters the target evidence list using the filter of the logically
   * equivalent rule, if one is configured.
   * 
   * @param input The resolver input.
   * @param targetBOREvidenceList The target evidence list.
   * 
   * @return The non filtered target evidence list.
   * 
   * @throws AppException
   * @throws InformationalException
   */
  public List<BOREvidence> doFilter(EvidenceRecordResolverInput input,
    List<BOREvidence> targetBOREvidenceList)
    throws AppException, InformationalException {

    // With no rule or no filter, the caller's own list instance is returned unchanged.
    List<BOREvidence> result = targetBOREvidenceList;

    LogicallyEquivalentEvidenceRule rule = getLogicallyEquivalentRule(
      input.getConfigShareCaseID(), input.getSourceEvidenceTypeCode(),
      input.getTargetCaseID(), input.getTargetEvidenceTypeCode());

    if (rule != null && rule.getFilter() != null) {
      // Filter is used to filter out evidence that already exists on target
      // case and accepted, Returns a new list with non filtered evidence
      result = new LogicallyEquivalentFilter()
        .getNonFilteredEvidence(targetBOREvidenceList, rule);
    }

    return result;
  }

  /**
   * 
   * @param srcEvidence The source evidence.
   * @param input The resolver input.
   * @return true : If the evidence is shareable false: If the evidence is not
   *         shareable
   * @throws InformationalException
   * @throws AppException
   */
  public boolean isEvidenceShareable(BORSourceEvidence srcEvidence,
    EvidenceRecordResolverInput input)
    throws AppException, InformationalException {

    // The rule is handed over even when it is null. The expression evaluator decides the outcome
    // in that case.
    LogicallyEquivalentEvidenceRule rule = getLogicallyEquivalentRule(
      srcEvidence.getConfigShareCaseID(),
      srcEvidence.getEvidenceDescriptorDtls().evidenceType,
      input.getTargetCaseID(), input.getTargetEvidenceTypeCode());

    return new LogicallyEquivalentExpression().isEvidenceShareable(rule,
      srcEvidence.getAttributeMap());
  }

  /**
   * 
   * @param srcEvidence The source evidence.
   * @param trgEvidence The target evidence.
   * @return true if display is required; false otherwise.
   * 
   * @throws AppException
   * @throws InformationalException
   */
  public boolean isDisplay(BORSourceEvidence srcEvidence,
    BORTargetEvidence trgEvidence) throws AppException, InformationalException {

    LogicallyEquivalentEvidenceRule rule = getLogicallyEquivalentRule(
      srcEvidence.getConfigShareCaseID(),
      srcEvidence.getEvidenceDescriptorDtls().evidenceType,
      trgEvidence.getEvidenceDescriptorDtls().caseID,
      trgEvidence.getEvidenceDescriptorDtls().evidenceType);

    // Display is evaluated only for a rule with at least one action. A missing rule or an empty
    // action map yields false.
    boolean result = false;
    if (rule != null) {
      if (!rule.getActions().isEmpty()) {
        result = new LogicallyEquivalentDisplay()
          .isDisplayRequired(srcEvidence, trgEvidence, rule);
      }
    }

    return result;
  }

  /**
   * 
   * @param input
   * @return true if the configuration is logically equivalent; false
   * otherwise.
   * @throws InformationalException
   * @throws AppException
   */
  public boolean isLogicallyEquivalent(EvidenceRecordResolverInput input)
    throws AppException, InformationalException {

    // Checks only the configuration, not whether its rules parse or match these evidence types.
    return brokerConfigUtil.isConfigLogicallyEquivalent(
      input.getConfigShareCaseID(), input.getSourceEvidenceTypeCode(),
      input.getTargetCaseID(), input.getTargetEvidenceTypeCode());
  }

  /**
   * Retrieve the related attribute name for PDC evidence
   * 
   * @param input
   * @return related attribute name
   * @throws AppException
   * @throws InformationalException
   */
  public String getPDCRelatedAttributeName(EvidenceRecordResolverInput input)
    throws AppException, InformationalException {

    // This lookup uses input.getSourceCaseID(), while the other lookups use the config share case
    // ID.
    LogicallyEquivalentEvidenceRule logicallyEquivalentEvidenceRule =
      getLogicallyEquivalentRule(input.getSourceCaseID(),
        input.getSourceEvidenceTypeCode(), input.getTargetCaseID(),
        input.getTargetEvidenceTypeCode());

    // Returns the source attribute mapped to "relatedParticipant" by the first matching rule.
    // Returns an empty string when there is no rule or no such mapping.
    if (logicallyEquivalentEvidenceRule != null) {
      for (LogicallyEquivalentEvidenceAttribute logicallyEquivalentEvidenceAttribute : logicallyEquivalentEvidenceRule
        .getLogicallyEquivalentEvidenceAttributeList()) {
        if (this.relatedParticipantAttr
          .equals(logicallyEquivalentEvidenceAttribute
            .getTargetAttributeName())) {
          return logicallyEquivalentEvidenceAttribute.getSourceAttributeName();
        }
      }
    }
    return "";
  }

  /**
   * Retrieve the original attribute name for PDC evidence
   * 
   * @param input
   * @return original attribute name
   * @throws AppException
   * @throws InformationalException
   */
  public String getPDCOriginalAttributeName(EvidenceRecordResolverInput input)
    throws AppException, InformationalException {

    LogicallyEquivalentEvidenceRule logicallyEquivalentEvidenceRule =
      getLogicallyEquivalentRule(input.getSourceCaseID(),
        input.getSourceEvidenceTypeCode(), input.getTargetCaseID(),
        input.getTargetEvidenceTypeCode());

    // Same search as above, keyed on the "participant" target attribute.
    if (logicallyEquivalentEvidenceRule != null) {
      for (LogicallyEquivalentEvidenceAttribute logicallyEquivalentEvidenceAttribute : logicallyEquivalentEvidenceRule
        .getLogicallyEquivalentEvidenceAttributeList()) {
        if (this.participantAttr
          .equals(logicallyEquivalentEvidenceAttribute.getTargetAttributeName())) {
          return logicallyEquivalentEvidenceAttribute.getSourceAttributeName();
        }
      }
    }
    return "";
  }
}
