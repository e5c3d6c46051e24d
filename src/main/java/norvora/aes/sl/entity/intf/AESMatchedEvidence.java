/*
 * Declares the matched evidence entity contract: one insert and three searches, by correction set
 * and case, by correction set alone, and by matched ID. No read, modify or validate operation is
 * declared.
 */
package norvora.aes.sl.entity.intf;

import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.CorrectionSetID;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.aes.sl.entity.struct.MatchedID;
import norvora.util.dataaccess.ReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

@BizInterface(BizInterfaceType.ENTITY)
public interface AESMatchedEvidence {

  AESMatchedEvidenceDtlsList searchMatchedByCorrectionSetIDAndCaseID(
      CorrectionSetIDCaseID correctionSetIDCaseID) throws AppException,
      InformationalException;

  /**
   * Each search pairs a list-returning form with a void form that takes a ReadmultiOperation over
   * AESMatchedEvidenceDtls instead of returning a list.
   */
  void searchMatchedByCorrectionSetIDAndCaseID(
      CorrectionSetIDCaseID correctionSetIDCaseID,
      ReadmultiOperation<AESMatchedEvidenceDtls> readmultiOperation)
    throws AppException, InformationalException;

  /**
   * Takes the complete AESMatchedEvidenceDtls; no read by key is declared, so records are found
   * only through the three searches.
   */
  void insert(AESMatchedEvidenceDtls details) throws AppException,
      InformationalException;

  AESMatchedEvidenceDtlsList searchByCorrectionSetID(
      CorrectionSetID correctionSetID) throws AppException,
      InformationalException;

  void searchByCorrectionSetID(CorrectionSetID correctionSetID,
      ReadmultiOperation<AESMatchedEvidenceDtls> readmultiOperation)
    throws AppException, InformationalException;

  AESMatchedEvidenceDtlsList searchByMatchedID(MatchedID matchedID)
    throws AppException, InformationalException;

  void searchByMatchedID(MatchedID matchedID,
      ReadmultiOperation<AESMatchedEvidenceDtls> readmultiOperation)
    throws AppException, InformationalException;

}
