/*
 * Declares the entity operations for share set records: inserting one, changing its status or
 * error message ID by key, reading it by key, and finding the share sets of one source case. The
 * two modify methods each take a struct that pairs the new value with a version. The interface
 * only fixes these signatures; what each call does is left to whatever implements it.
 */
package norvora.aes.sl.entity.intf;

import norvora.aes.sl.entity.struct.AESShareSetDtls;
import norvora.aes.sl.entity.struct.AESShareSetDtlsList;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.entity.struct.ErrorMessageIDAndVersion;
import norvora.aes.sl.entity.struct.SourceCaseID;
import norvora.aes.sl.entity.struct.StatusAndVersion;
import norvora.util.dataaccess.ReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;
import norvora.util.type.NotFoundIndicator;

/**
 * This interface represents a Share Set.
 */
@BizInterface(BizInterfaceType.ENTITY)
public interface AESShareSet {

  public void insert(AESShareSetDtls shareSetDtls) throws AppException,
      InformationalException;

  public void modifyStatus(AESShareSetKey key,
      StatusAndVersion statusAndVersion) throws AppException,
      InformationalException;

  public AESShareSetDtls read(AESShareSetKey key) throws AppException,
      InformationalException;

  public AESShareSetDtls read(AESShareSetKey key, boolean lockForUpdate)
      throws AppException, InformationalException;

  /**
   * These overloads take a NotFoundIndicator as well as the key, so the caller can test
   * isNotFound() afterwards; the lockForUpdate form also asks for the row to be locked.
   */
  public AESShareSetDtls read(NotFoundIndicator notFoundIndicator,
      AESShareSetKey key) throws AppException, InformationalException;

  public AESShareSetDtls read(NotFoundIndicator notFoundIndicator,
      AESShareSetKey key, boolean lockForUpdate) throws AppException,
      InformationalException;

  public void modifyErrorMessageID(AESShareSetKey key,
      ErrorMessageIDAndVersion errorMessageIDAndVersion) throws AppException,
      InformationalException;

  /**
   * Returns every share set of the source case as one list, while the overload below passes each
   * record to a ReadmultiOperation instead.
   */
  public AESShareSetDtlsList searchBySourceCaseID(
      SourceCaseID sourceCaseID) throws AppException, InformationalException;

  public void searchBySourceCaseID(SourceCaseID sourceCaseID,
      ReadmultiOperation<AESShareSetDtls> readmultiOperation)
      throws AppException, InformationalException;

}
