package norvora.aes.sl.deliveryplan.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.codetable.AESTARGETSYSTEM;
import norvora.aes.codetable.TRUSTEDSOURCE;
import norvora.aes.sl.delivery.processor.evidence.impl.HoldingEvidence;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.impl.AESLogging;
import norvora.aes.sl.impl.ConfigUtil;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtlsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.DateTime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Uses the sharing configuration AESShareItemDtls to create a delivery plan.
 */
class DeliveryPlanGenerator {

  /**
   * Share items of this evidence type go through the holding evidence check in createDeliveryPlan.
   */
  private static final String kHoldingEvidence = "ET10000"; //$NON-NLS-1$

  @Inject
  AESLogging aesLogger;

  private final AESShareItemDtls shareItem;

  private final List<EligibleCase> eligibleTargetCases;
  private final ConfigUtil configUtil;

  @Inject(optional = true)
  private HoldingEvidence holdingEvidence;

  /**
   * Creates a generator for the given share item and eligible target cases.
   *
   * @param item
   *          the share item to plan deliveries for
   * @param eligibleTargetCases
   *          the cases the share item may be delivered to
   */
  DeliveryPlanGenerator(AESShareItemDtls item,
    List<EligibleCase> eligibleTargetCases) {

    this.shareItem = item;
    this.eligibleTargetCases = eligibleTargetCases;
    configUtil = new ConfigUtil();
    // The generator is created with new, not by Guice, so aesLogger and holdingEvidence stay null
    // until members are injected here.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Generate a list of delivery plans using the case existing on the change
   * item
   *
   * @throws AppException
   * @throws InformationalException
   */
  List<AESDeliveryPlanDtls> generate() throws AppException,
    InformationalException {

    String caseTypeCode = configUtil
      .getCaseTypeCode(shareItem.sourceCaseID).caseTypeCode;

    // The item's source case and evidence type form the first origin. Later origins come from
    // target cases.
    ChangeOrigin origin = new ChangeOrigin(caseTypeCode, Long.valueOf(shareItem.sourceCaseID),
      shareItem.evidenceType);
    return createDeliveryPlans(origin);
  }

  /**
   * Creates deliveryPlans based on the propagation sharing configurations for
   * each target case.
   *
   * @param origin
   *          the case and evidence type which is the origin of change to be
   *          processed
   * @throws AppException
   * @throws InformationalException
   */
  List<AESDeliveryPlanDtls> createDeliveryPlans(
      ChangeOrigin origin) throws AppException, InformationalException {

    logChangeOrigin(origin);

    List<AESDeliveryPlanDtls> deliveryPlans = new LinkedList<AESDeliveryPlanDtls>();
    Set<ChangeOrigin> newChangeOriginsFromPlannedPropagation =
        new HashSet<ChangeOrigin>();

    // Iterator.remove needs a mutable list. The list passed to the constructor is changed in
    // place, and the caller sees the removals.
    Iterator<EligibleCase> it = eligibleTargetCases.iterator();

    while (it.hasNext()) {
      EligibleCase eligibleTargetCase = it.next();
      aesLogger.isAESTraceOnLogMessage(this.getClass().getName(),
        " Eligible target Case Reference "
        + eligibleTargetCase.getCaseReference());

      // Find the sharing configurations that return change data, where they match case id and type and data item
      EvidenceBrokerConfigDtlsList configs =
          getConfigurations(origin, eligibleTargetCase);

      // Create delivery plan for each shared configuration found
      deliveryPlans.addAll(createDeliveryPlansForConfigurations(configs, origin,
        eligibleTargetCase.getCaseID()));

      newChangeOriginsFromPlannedPropagation.addAll(
              findNewChangeOriginsFromPlannedPropagation(configs, origin,
                eligibleTargetCase));

      // A case that matched at least one configuration is removed here, so recursive calls for new
      // origins never plan to it again. New origins only come from matched configurations, so
      // every level that recurses has shrunk the list first, which bounds the recursion.
      if (!configs.dtls.isEmpty()) {
        it.remove();
        aesLogger.isAESTraceOnLogMessage(this.getClass().getName(),
            " Remove Case as Configuration details is empty ",
            eligibleTargetCase.getCaseReference());
      }

    }

    // Recursion starts only after the loop, so this level has finished removing cases before
    // deeper origins are processed.
    Iterator<ChangeOrigin> changeItr =
        newChangeOriginsFromPlannedPropagation.iterator();

    while (changeItr.hasNext()) {
      ChangeOrigin src = changeItr.next();
      deliveryPlans.addAll(createDeliveryPlans(src));
      aesLogger.isAESTraceOnLogMessage(this.getClass().getName(),
          " Recursive call to create deliveryPlans for new case types affected, case ID ",
          src.getCaseID().toString());
    }

    return deliveryPlans;
  }

  /**
   * Find the sharing configurations that return change data, where they match
   * case, evidence type and data item.
   *
   * @param origin
   *          the case and evidence type which is the origin of change to be
   *          processed
   * @param trgCase
   *          the eligible case being targeted
   * @return
   *         The matching sharing configurations
   * @throws AppException
   * @throws InformationalException
   */
  EvidenceBrokerConfigDtlsList
    getConfigurations(ChangeOrigin origin, EligibleCase trgCase)
      throws AppException, InformationalException {

    // Find the sharing configurations that return change data, where they match
    // case id and type and data item
    return configUtil
      .searchActiveBySourceCaseIDEvidenceTypeAndTargetCaseID(
        origin.getCaseID(), origin.getEvidenceType(), trgCase.getCaseID());
  }

  /**
   * Create a delivery plan for each of the configs provided
   *
   * @param configs
   *          sharing configurations
   * @param origin
   *          the case and evidencetype of the source change
   * @param trgCaseID
   *          the case id being targeted
   * @return
   *         List of delivery plan details
   * @throws AppException
   * @throws InformationalException
   */
  List<AESDeliveryPlanDtls> createDeliveryPlansForConfigurations(
    EvidenceBrokerConfigDtlsList configs, ChangeOrigin origin,
    long trgCaseID) throws AppException, InformationalException {

    List<AESDeliveryPlanDtls> deliveryPlans = new ArrayList<>();
    for (EvidenceBrokerConfigDtls config : configs.dtls) {

      AESDeliveryPlanDtls deliveryPlan = createDeliveryPlan(origin.getCaseID(),
        trgCaseID, config.targetEvidenceType);
      // A null plan means the holding evidence check rejected this configuration.
      if (deliveryPlan != null) {
      deliveryPlans.add(deliveryPlan);
    }
    }
    return deliveryPlans;
  }

  /**
   * Maps AESShareItemDtls onto a delivery plan record ready to be inserted into
   * the database.
   *
   * @param srcCaseID
   *          The source case ID to the delivery plan
   * @param trgCaseID
   *          The target CaseID to the delivery plan
   * @param trgEvidenceType
   *          The evidence type to delivery plan
   * @return
   *         A deliveryPlan built to the specification
   * @throws AppException
   * @throws InformationalException
   */
  AESDeliveryPlanDtls createDeliveryPlan(long srcCaseID, long trgCaseID,
    String trgEvidenceType) throws AppException, InformationalException {

    // For this evidence type a plan is made only when the target evidence type equals the type
    // holdingEvidence resolves for the item's evidence. Other configurations get no plan.
    if (shareItem.evidenceType.equals(kHoldingEvidence)) {
      aesLogger.isAESTraceOnLogMessage(this.getClass().getName(),
          " This is a holding case Evidence Type ", kHoldingEvidence);
      String evidenceType = holdingEvidence.getHoldingEvidenceType(shareItem.evidenceID);
      if (!evidenceType.equals(trgEvidenceType)) {
        return null;
      }
    }
    AESDeliveryPlanDtls deliveryPlan = new AESDeliveryPlanDtls();
    deliveryPlan.shareItemID = shareItem.shareItemID;
    deliveryPlan.configShareCaseID = srcCaseID;
    deliveryPlan.targetCaseID = trgCaseID;
    deliveryPlan.evidenceType = trgEvidenceType;
    deliveryPlan.status = AESDELIVERYPLANSTATUS.OPEN;
    deliveryPlan.targetSystem = AESTARGETSYSTEM.getDefaultCode();

    return deliveryPlan;

  }

  /**
   * We need to find new ChangeOrigin's from configs where the new ChangeOrigins
   * are to trusted cases and we haven't already delivered to them from the
   * source change event
   *
   * @param configs
   *          the list of sharing configs
   * @param origin
   *          the origin of change
   * @param trgCase
   *          the eligible case being targeted
   * @return
   *         The set of new change origins resulting from configured planned
   *         propagation
   * @throws AppException
   * @throws InformationalException
   */
  Set<ChangeOrigin> findNewChangeOriginsFromPlannedPropagation(EvidenceBrokerConfigDtlsList configs,
      ChangeOrigin origin, EligibleCase trgCase) throws AppException, InformationalException {

    Set<ChangeOrigin> newOriginsOfChange = new HashSet<ChangeOrigin>();

    for(EvidenceBrokerConfigDtls config : configs.dtls) {

      boolean isTrustedSource = config.trustedSource.equals(TRUSTEDSOURCE.YES);
      // Only trusted-source configurations that point to a new case type or source ID start a
      // further round of propagation, with the target case as the new origin.
      if(isNewCaseTypeBeingTargeted(trgCase, config) && isTrustedSource) {

        newOriginsOfChange.add(new ChangeOrigin(trgCase, config.targetEvidenceType));
      }
    }

    return newOriginsOfChange;
  }

  /**
   * Checks whether the config is targeting the second tier configs
   *
   * @param trgCase
   *          the eligible case being targeted
   * @param config
   *          the sharing config being tested
   * @return
   *         If the case being targeted is of the sourceID and sourceType being
   *         targeted in the config
   * @throws AppException
   * @throws InformationalException
   */
  boolean isNewCaseTypeBeingTargeted(EligibleCase trgCase, EvidenceBrokerConfigDtls config)
      throws AppException, InformationalException {

    // True when the target case type differs from the configuration's source type, or when the
    // configuration source ID found for the target case differs from config.sourceID. It is boxed
    // so it can be logged with toString.
    Boolean isNewCaseTypeBeingTargeted =!trgCase.getCaseTypeCode().equals(config.sourceType) || (configUtil.getEvidenceBrokerConfigSourceID(trgCase.getCaseTypeCode(), trgCase.getCaseID()) != config.sourceID);
    aesLogger.isAESTraceOnLogMessage(this.getClass().getName(),
        " Is New Case Type Being Targeted ", isNewCaseTypeBeingTargeted.toString());
    return isNewCaseTypeBeingTargeted;

  }

  /**
   * Traces the case the change originates from with the current date and time.
   *
   * @param origin
   *          the origin of change
   */
  void logChangeOrigin (ChangeOrigin origin) {

    new AESLogging().isAESTraceOnLogMessage(
      "The Origin of the change " + origin.getCaseID(),
      DateTime.getCurrentDateTime().toString());

  }

}
