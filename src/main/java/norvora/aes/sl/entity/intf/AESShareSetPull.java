/*
 * Declares the entity operations for pull records that belong to a share set. It can insert one
 * pull record. It can also find all the pull records of one share set by the share set's own key,
 * either as a single list or passed one at a time to a ReadmultiOperation.
 */
package norvora.aes.sl.entity.intf;

import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.entity.struct.AESShareSetPullDtls;
import norvora.aes.sl.entity.struct.AESShareSetPullDtlsList;
import norvora.util.dataaccess.ReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * This interface represents a Share Set Pull, a record belonging to a Share
 * Set.
 */
@BizInterface(BizInterfaceType.ENTITY)
public interface AESShareSetPull {

  public void insert(AESShareSetPullDtls shareSetPullDtls)
      throws AppException, InformationalException;

  public AESShareSetPullDtlsList searchByShareSetID(AESShareSetKey key)
      throws AppException, InformationalException;

  public void searchByShareSetID(AESShareSetKey key,
      ReadmultiOperation<AESShareSetPullDtls> readmultiOperation)
      throws AppException, InformationalException;

}
