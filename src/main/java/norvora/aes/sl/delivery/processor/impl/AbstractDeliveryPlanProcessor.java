package norvora.aes.sl.delivery.processor.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.sl.bor.impl.LogicallyEquivalentHelper;
import norvora.aes.sl.delivery.action.processor.impl.LogicallyEquivalentCreateAction;
import norvora.aes.sl.delivery.impl.DeliveryPlanProcessable;
import norvora.aes.sl.delivery.processor.evidence.impl.DefaultEvidenceTypeProcessor;
import norvora.aes.sl.delivery.processor.evidence.impl.EvidenceTypeProcess;
import norvora.aes.sl.entity.fact.AESDeliveryPlanFactory;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceRule;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKeyList;
import norvora.core.sl.infrastructure.struct.ValidateMode;
import norvora.evidence.impl.EvidenceType;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;

import java.util.LinkedList;
import java.util.Map;

/**
 * Abstract Delivery Plan Processor.
 * 
 * 
 */
public abstract class AbstractDeliveryPlanProcessor implements
  DeliveryPlanProcessable {

  /** Evidence Type Code Table */
  @Inject
  EvidenceType evidenceType;

  /** Evidence Descriptor */
  final EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory
    .newInstance();

  /** util */
  @Inject
  DeliveryPlanProcessorUtil util;

  
  /**
   * Supplies the logically equivalent rules used by performLogicallyEquivalentAction.
   */
  @Inject
  LogicallyEquivalentHelper logicallyEquivalentHelper;
  
  /** evidence type processor map */
  @Inject
  Map<String, EvidenceTypeProcess> evidenceTypeProcessMap;
  
  /** default evidence type processor */
  @Inject
  DefaultEvidenceTypeProcessor defaultEvidenceTypeProcessor;
  
  /*
   * (non-Javadoc)
   * 
   * @see
   * norvora.aes.sl.delivery.impl.DeliveryPlanProcessable#process(norvora.aes.sl.
   * entity.struct.AESShareItemDtls,
   * norvora.aes.sl.entity.struct.AESDeliveryPlanDtls)
   */
  @Override
  public void process(AESShareItemDtls shareItemDtls,
    AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException {

    // perform the appropriate delivery plan BOR Action.
    EvidenceDescriptorDtls actionedEvidence = performBORAction(shareItemDtls,
      deliveryPlanDtls);

    // Updates the Delivery Plan and sets the Actioned Evidence ID fields as
    // well as other items from the previous actions
    updateDeliveryPlan(deliveryPlanDtls, actionedEvidence);

  }

  /**
   * This method is responsible for performing the appropriate BOR Action
   * 
   * @param shareItemDtls
   *          - Shared Item Details
   * @param deliveryPlanDtls
   *          - Delivery Plan Details
   * @return Actioned Evidence Details, which could be Target, Preferred or
   *         Holding Evidence
   * @throws AppException
   *           application level exception
   * @throws InformationalException
   *           - informational exception
   */
  abstract EvidenceDescriptorDtls performBORAction(
    AESShareItemDtls shareItemDtls, AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException;

  /**
   * This method may be overridden by subclasses for setting a specific Other
   * than Complete Status. By default the status is set to Inprogress.
   * 
   * @param deliveryPlanDtls
   *          - Delivery Plan Details
   * @throws AppException
   *           - application level exception
   * @throws InformationalException
   *           - informational exception
   */
  void setDeliveryPlanStatus(AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException {

    // Processors that finish in one pass, such as CancelledCheckForIncoming, override this to
    // COMPLETE.
    deliveryPlanDtls.status = AESDELIVERYPLANSTATUS.INPROGRESS;

  }

  /**
   * By default the Actioned Evidence Descriptor is set to both the Actioned
   * Evidence ID on the Delivery Plan and the Reciprocal Case Actioned Evidence
   * ID on the Delivery Plan.
   * 
   * @param deliveryPlanDtls
   *          - Delivery Plan Details
   * @param actionedEvidenceDescriptorDtls
   *          - Actioned Evidence Details
   * @throws AppException
   *           -application level exception
   * @throws InformationalException
   *           - informational exception
   */
  void setDeliveryPlanActionedEvidence(AESDeliveryPlanDtls deliveryPlanDtls,
    EvidenceDescriptorDtls actionedEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Attach Actioned Evidence to Delivery Plan
    util.attachActionedEvidenceToDeliveryPlan(deliveryPlanDtls,
      actionedEvidenceDescriptorDtls);

    // Attach Reciprocal Case Actioned Evidence to Delivery Plan
    util.attachReciprocalActionedEvidenceToDeliveryPlan(deliveryPlanDtls,
      actionedEvidenceDescriptorDtls);

  }

  /**
   * Updates the Relevant fields on the Delivery Plan
   * 
   * @param deliveryPlanDtls
   *          - Delivery Plan Details
   * @param actionedEvidence
   *          - Actioned Evidence Details
   * @throws AppException
   *           -application level exception
   * @throws InformationalException
   *           - informational exception
   */
  void updateDeliveryPlan(AESDeliveryPlanDtls deliveryPlanDtls,
    EvidenceDescriptorDtls actionedEvidence)
    throws AppException, InformationalException {
    // The key is built from the plan's own id, so modify writes back to the same row the details
    // were read from.
    AESDeliveryPlanKey processedDeliveryPlan = new AESDeliveryPlanKey();
    processedDeliveryPlan.deliveryPlanID = deliveryPlanDtls.deliveryPlanID;

    // Attach Actioned Evidence to Delivery Plan
    setDeliveryPlanActionedEvidence(deliveryPlanDtls, actionedEvidence);

    // Actioned evidence and status are both applied to deliveryPlanDtls before modify. modify then
    // writes the struct as it stands after both steps.
    setDeliveryPlanStatus(deliveryPlanDtls);

    // The whole struct is passed, so every field a subclass changed above is written in this
    // single call.
    AESDeliveryPlanFactory.newInstance().modify(processedDeliveryPlan,
      deliveryPlanDtls);
  }

  /**
   * This method performs evidence validation against the BDOs validate method. 
   * The details of the results of validation will be stored in the INformational Manager.
   * To extract error levels use the checkForInformational method
   * 
   * @param evidenceDescriptorDtls
   *          - Evidence Details
   * @param standardEvidenceInterface
   *          - Evidence Interface of same evidence type
   * @param validateMode
   *          - Validation Mode
   * @throws AppException
   *           app level exception
   * @throws InformationalException
   *           informational exception
   */
  public void performEvidenceValidation(
    EvidenceDescriptorDtls evidenceDescriptorDtls,
    EvidenceInterface standardEvidenceInterface, ValidateMode validateMode)
    throws AppException, InformationalException {

    // relatedID on the descriptor is the evidence record id, and it is paired with its evidence
    // type.
    EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    evidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    // The evidence interface chooses which related records are validated together with this one.
    EIEvidenceKeyList eiEvidenceKeyList = standardEvidenceInterface
      .selectForValidation(evidenceKey);

    // Validation
    standardEvidenceInterface.validate(evidenceKey, eiEvidenceKeyList,
      validateMode);

    // Results of validate are read from the informational manager, so recorded errors only stop
    // processing through this check.
    checkForInformationals();
  }

  /**
   * This method examines the Informational Manager for informational
   * exceptions. If the exception is an Informational Type of kError or
   * kFatalError then it will be thrown.
   * 
   * @throws AppException
   *           app
   * @throws InformationalException
   *           informational
   */
  void checkForInformationals() throws AppException, InformationalException {
    // Checks the Informational Manager for Exceptions
    LinkedList<InformationalElement> list = TransactionInfo
      .getInformationalManager().getMessagesForField("");

    // Now go through the messages looking for appropriate types
    for (int i = 0; i < list.size(); i++) {
      InformationalElement element = list.get(i);

      // Warnings and other types are skipped and left in the manager. The first kError or
      // kFatalError in list order is thrown, and later messages are not examined.
      if (element.getInformationalType()
        .equals(InformationalElement.InformationalType.kError))
        throw element.getElementAppException();
      else if (element.getInformationalType()
        .equals(InformationalElement.InformationalType.kFatalError))
        throw element.getElementAppException();
    }

  }

  
  /**
   * perform logically equivalent action for shareItemDtls.evidenceType
   * 
   * @param shareItemDtls Share item details 
   * @param deliveryPlanDtls delivery plan details
   * @param sourceEvidenceDescriptorDtls source evidence descriptor details
   * @param sourceEvidenceObject source evidence object
   * @param targetEvidenceDescriptorDtls target evidence descriptor details
   * @throws AppException if a system level severity issue occurs
   * @throws InformationalException if an informational exception occurs
   */
  void performLogicallyEquivalentAction(AESShareItemDtls shareItemDtls,
    AESDeliveryPlanDtls deliveryPlanDtls,
    EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    Object sourceEvidenceObject,
    EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Rules are looked up by config share case, source evidence type from the share item, target
    // case and target evidence type from the plan. When no rule matches, nothing happens.
    for (LogicallyEquivalentEvidenceRule rule : logicallyEquivalentHelper
      .getLogicallyEquivalentRules(deliveryPlanDtls.configShareCaseID,
        shareItemDtls.evidenceType, deliveryPlanDtls.targetCaseID,
        deliveryPlanDtls.evidenceType)) {

      // Rules without a "Create" action are skipped. Other action keys are not handled here.
      if (rule.getActions().get("Create") != null) {
        // The evidence interface is for the target type (deliveryPlanDtls.evidenceType), not the
        // source type of the share item.
        new LogicallyEquivalentCreateAction(deliveryPlanDtls, sourceEvidenceDescriptorDtls,
          sourceEvidenceObject, targetEvidenceDescriptorDtls,
          rule.getActions().get("Create"),
          util.getEvidenceInterface(deliveryPlanDtls.evidenceType)).process();
      }

    }
  }
  
  /**
   * get the evidence type processer for the evidence type, if not get do nothing processer
   * 
   * @param evidenceType current evidence type code
   * @return EvidenceTypeProcess evidence type processer 
   */
  EvidenceTypeProcess getEvidenceTypeProcesser(String evidenceType) {
    
    // The injected map is keyed by evidence type code.
    EvidenceTypeProcess processor = evidenceTypeProcessMap.get(evidenceType);
    
    // Types with no registered processor fall back to the default one, so this method never
    // returns null.
    if (processor == null) {
      
      return defaultEvidenceTypeProcessor;
    }
    
    return processor;
  }
}
