package norvora.aes.sl.workflow.intf;

import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * The workflow for advanced evidence sharing pull basically when it was
 * requested by a different Agency. The methods in this interface are all
 * internal activities that are not accessible from outside the process.
 */
@BizInterface(value = BizInterfaceType.PROCESS)
@AccessLevel(AccessLevelType.INTERNAL)
public interface AdvancedEvidenceSharingPullWorkflow {

  /**
   * Creates a share set requested by another Agency worker. Generates
   * Request Acceptance work item in the Inbox.
   *
   * @param shareSetKey
   *          requested_share_set identifier
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void initiateSharing(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Public interface of an internal activity that calculates
   * provided_share_items from requested_share_items and produces
   * plan_for_deliver also generates a Decide Delivery Plan work item in
   * the process owner's inbox.
   *
   * @param shareSetKey
   *          an identifier of the requested share set in a process
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void calculateShareItemsAndDeliverPlan(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Public interface of an internal activity that sets properties of a
   * recommended share set including available, recommended_action.
   *
   * @param shareSetKey
   *          an identifier of the provided share set in a process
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
   * share set to the requesting Agency and makes the share set
   * available. It generates a request to deliver the share set with
   * delivery details that includes share set details, items and delivery
   * files with evidence.
   *
   * @param shareSetKey
   *          an identifier of the provided share set in a process
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void deliverShareSet(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Public interface of an internal activity that changes share_set's
   * status to Status.SHARED and the process status to Status.COMPLETED.
   *
   * @param shareSetKey
   *          an identifier of the provided share set in a process
   * @throws AppException
   *           Generic Application Exception
   * @throws InformationalException
   *           Generic Informational
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void completeShareSet(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;
}
