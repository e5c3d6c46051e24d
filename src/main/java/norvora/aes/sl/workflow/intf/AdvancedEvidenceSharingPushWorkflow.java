package norvora.aes.sl.workflow.intf;

import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.workflow.struct.AESCaseID;
import norvora.aes.sl.workflow.struct.AESCaseIDList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * The workflow for advanced evidence sharing push when it was requested by
 * this Agency to deliver information to a different Agency. The methods in
 * this interface are all internal activities that are not accessible from
 * outside the process.
 */
@BizInterface(value = BizInterfaceType.PROCESS)
@AccessLevel(AccessLevelType.INTERNAL)
public interface AdvancedEvidenceSharingPushWorkflow {

  /**
   * Public interface of an internal activity that creates share set in
   * the process, initializes process details in share set and assigns
   * Clarify Initiation activity to worker.
   *
   * @param shareSetKey
   *          key to provided_share_set for which the process is being
   *          initiated.
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void initiateSharing(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Public interface of an internal activity that invokes deliver plan
   * algorithm for the process. Generates a request to decide delivery
   * plan.
   *
   * @param shareSetKey
   *          key to provided_share_set for which the plan shall be
   *          calculated.
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void calculateShareSetDeliverPlan(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Public interface of an internal activity that calculates
   * recommendation for the process. Generates a request to decide whether
   * the plan shall be accepted.
   *
   * @param shareSetKey
   *          key to provided_share_set for which recommended action
   *          shall be calculated.
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void recommendShareSetAction(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Public interface of an internal activity that delivers the provided
   * share set to the requesting Agency and makes the share set available
   *
   * @param shareSetKey
   *          an identifier of the requested share set in a process
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void deliverShareSet(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Public interface of an internal activity that activates a share set
   *
   * @param shareSetKey
   *          an identifier of the requested share set in a process
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void activateShareSet(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Public interface of an internal activity that changes share_set's
   * status to Status.SHARED and the process status to Status.COMPLETED.
   *
   * @param shareSetKey
   *          an identifier of the requested share set in a process
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void completeShareSet(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Public interface of an internal activity that completes callback to
   * Clarify
   *
   * @param shareSetKey
   *          an identifier of the requested share set in a process
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void callback(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Public interface of an internal activity that gets list of case ids
   * based on requested items from evidence share set
   *
   * @param shareSetKey
   *          shareSetKey details for which list of case ids are
   *          required
   * @return list of case ids
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public AESCaseIDList getCaseList(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Public interface of an internal activity that activates a case.
   *
   * @param caseID
   *          case id to activate
   * @param shareSetKey
   *          an identifier of the requested share set in a process
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void activateTargetCase(AESCaseID caseID,
    AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

}
