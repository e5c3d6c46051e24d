/*
 * Declares the share item entity contract: insert, a status-only modification, reads by
 * AESShareItemKey, an INTERNAL validate, and searches by share set and by source case. Each search
 * has a list form and a void form taking a ReadmultiOperation over AESShareItemDtls.
 */
package norvora.aes.sl.entity.intf;

import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtlsList;
import norvora.aes.sl.entity.struct.AESShareItemKey;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.entity.struct.SourceCaseID;
import norvora.aes.sl.entity.struct.StatusAndVersion;
import norvora.util.dataaccess.ReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;
import norvora.util.type.NotFoundIndicator;

@BizInterface(BizInterfaceType.ENTITY)
public interface AESShareItem {

  /**
   * The impl class's preinsert for these details validates them and then forces status to OPEN.
   */
  void insert(AESShareItemDtls details) throws AppException,
      InformationalException;

  /**
   * No full modify is declared; after insert only status, carried with a version in
   * StatusAndVersion, can change through this interface.
   */
  void modifyStatus(AESShareItemKey key, StatusAndVersion statusAndVersion)
    throws AppException, InformationalException;

  AESShareItemDtlsList searchByShareSetID(AESShareSetKey key)
    throws AppException, InformationalException;

  void searchByShareSetID(AESShareSetKey key,
      ReadmultiOperation<AESShareItemDtls> readmultiOperation)
    throws AppException, InformationalException;

  /**
   * The impl checks eight fields in order, requiring nonzero IDs and recordOrder and non-blank
   * evidence type, type and evidence status, and throws on the first failure.
   */
  @AccessLevel(value = { AccessLevelType.INTERNAL })
  void validate(AESShareItemDtls details) throws AppException,
      InformationalException;

  AESShareItemDtls read(AESShareItemKey key) throws AppException,
      InformationalException;

  AESShareItemDtls read(AESShareItemKey key, boolean forUpdate)
    throws AppException, InformationalException;

  AESShareItemDtls read(NotFoundIndicator notFoundIndicator,
      AESShareItemKey key) throws AppException, InformationalException;

  AESShareItemDtls read(NotFoundIndicator notFoundIndicator,
      AESShareItemKey key, boolean forUpdate)
    throws AppException, InformationalException;

  AESShareItemDtlsList searchBySourceCaseID(SourceCaseID sourceCaseID)
    throws AppException, InformationalException;

  void searchBySourceCaseID(SourceCaseID sourceCaseID,
      ReadmultiOperation<AESShareItemDtls> readmultiOperation)
    throws AppException, InformationalException;

}
