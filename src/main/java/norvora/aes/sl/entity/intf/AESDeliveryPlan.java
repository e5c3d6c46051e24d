/*
 * Declares the delivery plan entity contract used by callers of AESDeliveryPlanFactory: insert,
 * full and partial modification, keyed reads, record counts, a share set type lookup, and six
 * searches. Each search comes in two forms, one returning an AESDeliveryPlanDtlsList and one
 * returning void that takes a ReadmultiOperation over AESDeliveryPlanDtls. Searches key on share
 * item, share set, target case alone, or target case combined with evidence type, status, or both.
 */
package norvora.aes.sl.entity.intf;

import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.AESShareItemKey;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.entity.struct.BORActionEvidenceIDAndVersion;
import norvora.aes.sl.entity.struct.ShareSetType;
import norvora.aes.sl.entity.struct.Status;
import norvora.aes.sl.entity.struct.StatusAndVersion;
import norvora.aes.sl.entity.struct.TargetCaseID;
import norvora.aes.sl.entity.struct.TargetCaseIDEvidenceType;
import norvora.aes.sl.entity.struct.TargetCaseIDEvidenceTypeStatus;
import norvora.aes.sl.entity.struct.TargetCaseIDStatus;
import norvora.core.sl.struct.RecordCount;
import norvora.util.dataaccess.ReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;
import norvora.util.type.NotFoundIndicator;

@BizInterface(BizInterfaceType.ENTITY)
public interface AESDeliveryPlan {

  /**
   * The impl class's preinsert hook for these details validates them and sets status to OPEN
   * unless it is IGNORED.
   */
  void insert(AESDeliveryPlanDtls details) throws AppException,
      InformationalException;

  /**
   * Updates only status, passed together with a version value in StatusAndVersion, unlike modify
   * which takes complete details.
   */
  void
    modifyStatus(AESDeliveryPlanKey key, StatusAndVersion statusAndVersion)
      throws AppException, InformationalException;

  /**
   * Four read overloads pair an optional leading NotFoundIndicator with an optional trailing
   * forUpdate flag.
   */
  AESDeliveryPlanDtls read(AESDeliveryPlanKey key) throws AppException,
      InformationalException;

  AESDeliveryPlanDtls read(AESDeliveryPlanKey key, boolean forUpdate)
    throws AppException, InformationalException;

  AESDeliveryPlanDtls read(NotFoundIndicator notFoundIndicator,
      AESDeliveryPlanKey key) throws AppException, InformationalException;

  AESDeliveryPlanDtls read(NotFoundIndicator notFoundIndicator,
      AESDeliveryPlanKey key, boolean forUpdate)
    throws AppException, InformationalException;

  AESDeliveryPlanDtlsList searchByShareItemID(AESShareItemKey key)
    throws AppException, InformationalException;

  void searchByShareItemID(AESShareItemKey key,
      ReadmultiOperation<AESDeliveryPlanDtls> readmultiOperation)
    throws AppException, InformationalException;

  /**
   * Marked INTERNAL; the impl class implements it by rejecting a blank targetSystem and a zero
   * targetCaseID or configShareCaseID, throwing on the first failure.
   */
  @AccessLevel(value = { AccessLevelType.INTERNAL })
  void validate(AESDeliveryPlanDtls details) throws AppException,
      InformationalException;

  void modify(AESDeliveryPlanKey key, AESDeliveryPlanDtls details)
    throws AppException, InformationalException;

  /**
   * Takes target case, evidence type and status together in one TargetCaseIDEvidenceTypeStatus
   * key.
   */
  AESDeliveryPlanDtlsList searchByTargetCaseEvidenceTypeAndStatus(
      TargetCaseIDEvidenceTypeStatus targetCaseIDEvidenceTypeStatus)
    throws AppException, InformationalException;

  void searchByTargetCaseEvidenceTypeAndStatus(
      TargetCaseIDEvidenceTypeStatus targetCaseIDEvidenceTypeStatus,
      ReadmultiOperation<AESDeliveryPlanDtls> readmultiOperation)
    throws AppException, InformationalException;

  AESDeliveryPlanDtlsList searchByTargetCaseAndStatus(
      TargetCaseIDStatus targetCaseIDStatus) throws AppException,
      InformationalException;

  void searchByTargetCaseAndStatus(TargetCaseIDStatus targetCaseIDStatus,
      ReadmultiOperation<AESDeliveryPlanDtls> readmultiOperation)
    throws AppException, InformationalException;

  AESDeliveryPlanDtlsList searchByTargetCaseAndEvidenceType(
      TargetCaseIDEvidenceType targetCaseIDEvidenceType) throws AppException,
      InformationalException;

  void searchByTargetCaseAndEvidenceType(
      TargetCaseIDEvidenceType targetCaseIDEvidenceType,
      ReadmultiOperation<AESDeliveryPlanDtls> readmultiOperation)
    throws AppException, InformationalException;

  /**
   * Both counts return a RecordCount from norvora.core; the second takes a Status argument.
   */
  RecordCount countTotalNumberOfRecords() throws AppException,
      InformationalException;

  RecordCount countNumRecordsByStatus(Status status) throws AppException,
      InformationalException;

  /**
   * Changes the fields carried by BORActionEvidenceIDAndVersion, a separate narrow update beside
   * modifyStatus and modify.
   */
  void modifyBOR(AESDeliveryPlanKey key,
      BORActionEvidenceIDAndVersion borActionEvidenceIDAndVersion)
    throws AppException, InformationalException;

  AESDeliveryPlanDtlsList searchByShareSetID(AESShareSetKey key)
    throws AppException, InformationalException;

  void searchByShareSetID(AESShareSetKey key,
      ReadmultiOperation<AESDeliveryPlanDtls> readmultiOperation)
    throws AppException, InformationalException;

  /**
   * Target case alone, without status or evidence type in the key.
   */
  AESDeliveryPlanDtlsList searchByTargetCaseID(TargetCaseID targetCaseID)
    throws AppException, InformationalException;

  void searchByTargetCaseID(TargetCaseID targetCaseID,
      ReadmultiOperation<AESDeliveryPlanDtls> readmultiOperation)
    throws AppException, InformationalException;

  /**
   * Returns just the ShareSetType struct for one delivery plan key rather than the full details.
   */
  ShareSetType readShareSetType(AESDeliveryPlanKey key) throws AppException,
      InformationalException;

}
