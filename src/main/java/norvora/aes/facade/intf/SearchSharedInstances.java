package norvora.aes.facade.intf;

import norvora.aes.facade.struct.AESGraphData;
import norvora.aes.facade.struct.SharedInstancesDetailsList;
import norvora.aes.facade.struct.SharedInstancesParameters;
import norvora.aes.facade.struct.SourceTargetDetails;
import norvora.aes.facade.struct.SourceTargetDetailsList;
import norvora.aes.facade.struct.TooltipEvidenceList;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * Facade for SearchSharedInstances.
 */
@AccessLevel(AccessLevelType.INTERNAL)
@BizInterface(BizInterfaceType.FACADE)
public interface SearchSharedInstances {
  /**
   * Method to retrieve list of shared instances based on search parameters.
   * 
   * @param sharedInstancesParameters the search parameters
   * @return the matching shared instances
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public SharedInstancesDetailsList listSharedInstances(SharedInstancesParameters
    sharedInstancesParameters)
    throws AppException, InformationalException;
  
  /**
   * Method to retrieve source and target data for graphics for given share set id.
   * @param shareSetKey the share set key
   * @return the graph data
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public AESGraphData getAESGraphData(
    AESShareSetKey shareSetKey)
    throws AppException, InformationalException;
  
  /**
   * Method to retrieve source and target data for table and tooltip for given share set id.
   * @param shareSetKey the share set key
   * @return the source and target details
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public SourceTargetDetailsList getAESListViewData(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;

  /**
   * Method to retrieve source and target information for tooltip in table for given 
   * source and target ids.
   * @param key the source and target details
   * @return the tooltip evidences
   * @throws AppException
   * @throws InformationalException
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public TooltipEvidenceList getAESTooltipData(SourceTargetDetails key)
    throws AppException, InformationalException;

}
