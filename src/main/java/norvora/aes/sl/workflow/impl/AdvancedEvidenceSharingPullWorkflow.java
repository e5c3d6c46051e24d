package norvora.aes.sl.workflow.impl;

import com.google.inject.Inject;

import norvora.aes.sl.bor.impl.BusinessObjectResolution;
import norvora.aes.sl.complete.impl.CompleteShareSet;
import norvora.aes.sl.delivery.impl.DeliverShareSet;
import norvora.aes.sl.deliveryplan.impl.DeliveryPlanCalculation;
import norvora.aes.sl.entity.fact.AESShareSetFactory;
import norvora.aes.sl.entity.intf.AESShareSet;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.impl.AESLogging;
import norvora.aes.sl.initiate.impl.InitiateShare;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.DateTime;

import java.util.Map;

/**
 * Operations for Advanced Evidence Sharing Pull workflows
 *
 */
public class AdvancedEvidenceSharingPullWorkflow extends
    norvora.aes.sl.workflow.base.AdvancedEvidenceSharingPullWorkflow {

  
  @Inject
  AESLogging aesLogger;
  
  @Inject
  private InitiateShare initiateShare;
  
  /**
   * These maps are keyed by the share type read from the share set record. A share type with no
   * entry yields null, and the call on it then fails.
   */
  @Inject
  private Map<String, DeliveryPlanCalculation> deliveryPlan;
  
  @Inject
  private Map<String,BusinessObjectResolution> borProcessor;
  
  @Inject
  private DeliverShareSet deliverShareSet;
  
  @Inject
  private Map<String, CompleteShareSet> completeShareSet;
  
  /**
   * Guice injects the fields when the object is constructed, so instances created by the factory
   * also receive their dependencies.
   */
  public AdvancedEvidenceSharingPullWorkflow() {
    GuiceWrapper.getInjector().injectMembers(this);
  } 
  
  /**
   * This operation will open a new ShareSet record.
   * The DeliveryPlan will be calculated which saves an offline calculate 
   * request to the BatchWorkQueue and calls the advancedEvidenceSharingCalculate service.
   * @param key
   *
   *
   */
  @Override
  public void initiateSharing(AESShareSetKey key) throws AppException,
  InformationalException {
    // Unlike the other activities, this one writes no trace entries around the call.
    initiateShare.initiate(key);
  }
  
  /**
   * This activity calculates the share set using the start job and share type.
   * The Citizen Summary Bor and the Delivery Plan need to be saved to the 
   * database in order to be used in the Advanced Evidence Sharing Delivery Service. 
   * @param key
   *
   *
   */
  @Override
  public void calculateShareItemsAndDeliverPlan(AESShareSetKey key)
      throws AppException, InformationalException {
    // The share set record is read again here to choose the calculation that matches its share
    // type.
    AESShareSet shareSet = AESShareSetFactory.newInstance();
    // This call passes two arguments, where the other activities pass the class name as an extra
    // first argument.
    aesLogger.isAESTraceOnLogMessage("Calculate Share Items And Deliver Plan "+  key.shareSetID,
          DateTime.getCurrentDateTime().toString());
    deliveryPlan.get(shareSet.read(key).shareType).calculate(key);
    aesLogger.isAESTraceOnLogMessage("Finished calculating Share Items And Deliver Plan "+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
  }
  
   
  
  /**
   * Recommendation action or the ShareSetAction table for the different party types 
   * defined in the DeliveryPlanTable.
   * 
   * @param key
   *
   *
   */
  @Override
  public void recommendShareSetAction(AESShareSetKey key)
      throws AppException, InformationalException {
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Recommend Share Set Action"+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
    final AESShareSet shareSet = AESShareSetFactory.newInstance();
    // The resolution processor is chosen by share type, just as the delivery plan is.
    borProcessor.get(shareSet.read(key).shareType).execute(key);
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Finished Recommend Share Set Action"+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
  }
  
  
  /**
   * Build the content layer evidence and populates the content layer tables.
   * 
   * @param key
   *
   *
   */
  @Override
  public void deliverShareSet(AESShareSetKey key) throws AppException,
      InformationalException {
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Deliver Share Set" +  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
    // Delivery is not keyed by share type; one implementation serves every type.
    deliverShareSet.execute(key);
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Finished Deliver Share Set" +  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
  }

  /**
   * Final share Set activity for Pull Workflows.
   * The operation will mark the ShareSet Record as Completed. 
   * 
   * @param key
   *
   *
   */
  @Override
  public void completeShareSet(AESShareSetKey key) throws AppException,
      InformationalException {
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Complete Share Set"+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
    AESShareSet shareSet = AESShareSetFactory.newInstance();
    // Completion is chosen by share type. Share types missing from completeShareSet cannot be
    // completed.
    completeShareSet.get(shareSet.read(key).shareType).complete(key);
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Finished Complete Share Set"+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());    
  }
}
