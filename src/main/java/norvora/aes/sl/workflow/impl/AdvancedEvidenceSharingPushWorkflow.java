package norvora.aes.sl.workflow.impl;

import com.google.inject.Inject;

import norvora.aes.sl.activation.impl.ActivateShareSet;
import norvora.aes.sl.bor.impl.BusinessObjectResolution;
import norvora.aes.sl.callback.impl.AESCallback;
import norvora.aes.sl.complete.impl.CompleteShareSet;
import norvora.aes.sl.delivery.impl.DeliverShareSet;
import norvora.aes.sl.deliveryplan.impl.DeliveryPlanCalculation;
import norvora.aes.sl.entity.fact.AESShareSetFactory;
import norvora.aes.sl.entity.intf.AESShareSet;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.impl.AESLogging;
import norvora.aes.sl.impl.ShareSet;
import norvora.aes.sl.initiate.impl.InitiateShare;
import norvora.aes.sl.observe.impl.AESShareItemTracker;
import norvora.aes.sl.workflow.struct.AESCaseID;
import norvora.aes.sl.workflow.struct.AESCaseIDList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.DateTime;

import java.util.Iterator;
import java.util.Map;

/**
 * Operations for Advanced Evidence Sharing push workflows
 *
 */

public class AdvancedEvidenceSharingPushWorkflow extends
  norvora.aes.sl.workflow.base.AdvancedEvidenceSharingPushWorkflow {
  
  @Inject
  AESLogging aesLogger;
  
  @Inject
  private AESCallback aesCallback;
  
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
  private ActivateShareSet activateShareSet;
  
  @Inject
  private Map<String, CompleteShareSet> completeShareSet;
  
  @Inject
  private AESShareItemTracker aesShareItemTracker;
   
  /**
   * Guice injects the fields when the object is constructed, so instances created by the factory
   * also receive their dependencies.
   */
  public AdvancedEvidenceSharingPushWorkflow() {    
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * This operation will open a new ShareSet record.
   * 
   * The DeliveryPlan will be calculated which saves an offline calculate 
   * request to the BatchWorkQueue and calls the advancedEvidenceSharingCalculate service.
   * @param key
   *
   *
   */
  @Override
  public void initiateSharing(AESShareSetKey key) throws AppException,
  InformationalException {
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "initiate Sharing "+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
    // Every push activity flags sharing as in progress before doing its own work. Keep this call
    // first in any new activity.
    aesShareItemTracker.setSharingInProgress();
    initiateShare.initiate(key);
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Finished initiate Sharing "+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
  }
 
  /**
   * 
   * This activity calculates the delivery plan.
   * The Target Case IDs and the Delivery Plan need to be saved to the database in 
   * order to be used in the Advanced Evidence Sharing Delivery Service. 
   * 
   * @param key
   *
   *
   */
  @Override
  public void calculateShareSetDeliverPlan(AESShareSetKey key)
      throws AppException, InformationalException {
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Calculate Share Set Deliver Plan "+  key.shareSetID,
          DateTime.getCurrentDateTime().toString());
    aesShareItemTracker.setSharingInProgress();
    AESShareSet shareSet = AESShareSetFactory.newInstance();
    // The share set record is read to choose the calculation that matches its share type.
    deliveryPlan.get(shareSet.read(key).shareType).calculate(key);
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Finished Calculating Share Set Deliver Plan "+  key.shareSetID,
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
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Recommend Share Set Action "+  key.shareSetID,
          DateTime.getCurrentDateTime().toString());
    aesShareItemTracker.setSharingInProgress();
    AESShareSet shareSet = AESShareSetFactory.newInstance();
    // The resolution processor is chosen by the share type of the record.
    borProcessor.get(shareSet.read(key).shareType).execute(key);
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Finished Recommend Share Set Action "+  key.shareSetID,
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
  public void deliverShareSet(AESShareSetKey key) 
      throws AppException, InformationalException {
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Deliver Share Set "+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
    aesShareItemTracker.setSharingInProgress();
    deliverShareSet.execute(key);
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Finished Deliver Share Set "+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());    
  }
  
  /**
   * Final share Set activity for Push Workflows.
   * 
   * The operation will mark the ShareSet Record as Active or Rejected if the offering service 
   * sends call back on a reject request. 
   * 
   * @param key
   *
   *
   */
  @Override
  public void activateShareSet(AESShareSetKey key) 
      throws AppException, InformationalException {
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Activate Share Set "+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
    aesShareItemTracker.setSharingInProgress();
    // Activates the share set as a whole. Target cases are activated one at a time through
    // activateTargetCase.
    activateShareSet.activate(key); 
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Finished Activate Share Set "+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());    
  }
  
  /**
   * This optional operation will mark the ShareSet Record as Completed. 
   * 
   * The completion indicates that all data has been sent, all call backs have 
   * been received and there are no more outstanding activities for this shareset.
   * 
   * @param key
   *
   *
   */
  @Override
  public void completeShareSet(AESShareSetKey key) throws AppException,
      InformationalException {
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Complete Share Set "+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
    aesShareItemTracker.setSharingInProgress();
    AESShareSet shareSet = AESShareSetFactory.newInstance();
    // Completion is chosen by share type, the same way as in the other keyed activities.
    completeShareSet.get(shareSet.read(key).shareType).complete(key);
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Finished Complete Share Set "+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());    
  }
  
  /**
   * An activity to be used as a preliminary of a callback event
   * All the offerings that sent a callback must be identified.
   * 
   * @param key
   *
   *
   */
  @Override
  public void callback(AESShareSetKey key) throws AppException,
      InformationalException {
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Start callback event for Share Set ID"+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
    aesShareItemTracker.setSharingInProgress();
    // Handles the callback for the whole share set identified by the key.
    aesCallback.callBack(key);
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Finished rasing callback event "+  key.shareSetID,
        DateTime.getCurrentDateTime().toString());
  }  
  
  /**
   * Return list of target cases from the delivery plan table
   */
  @Override
  public AESCaseIDList getCaseList(AESShareSetKey key) throws AppException,
      InformationalException {    
    // Read-only activity: it neither flags sharing in progress nor writes trace entries. An empty
    // delivery plan gives an empty list. Entries follow the order returned by the delivery plan.
    final ShareSet shareSet = new ShareSet(key.shareSetID);
    AESCaseIDList caseList = new AESCaseIDList();
    Iterator<Long> targetCaseIDIterator = shareSet.getDeliveryPlanTargetCaseIDList().iterator();
    while(targetCaseIDIterator.hasNext()){
      AESCaseID caseid = new AESCaseID();
      // Each boxed ID is unboxed into the caseid field.
      caseid.caseid = targetCaseIDIterator.next().longValue();
      caseList.dtls.add(caseid);
    }
    return caseList;
  }
  
  /**
   * Activate a target case
   * 
   * @param caseID a target case from the getCaseList method
   * @param shareSetKey the share set key
   * 
   */
  @Override
  public void activateTargetCase(AESCaseID caseID, AESShareSetKey shareSetKey) throws AppException,
      InformationalException {
    // Traces the case ID, not the share set ID.
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Activate Target Case "+  caseID.caseid,
        DateTime.getCurrentDateTime().toString());
    aesShareItemTracker.setSharingInProgress();
    // Called once for each case returned by getCaseList for the same share set.
    activateShareSet.activateOnTargetCase(caseID, shareSetKey);
    aesLogger.isAESTraceOnLogMessage(getClass().getName(), "Finished Activate Target Case "+  caseID.caseid,
        DateTime.getCurrentDateTime().toString());     
  }  
  
}
