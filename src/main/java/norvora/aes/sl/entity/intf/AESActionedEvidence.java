/*
 * Declares the entity operations for actioned evidence: inserting a record, listing records by
 * delivery plan, and looking up a delivery plan ID from an evidence ID and type.
 */
package norvora.aes.sl.entity.intf;

import norvora.aes.sl.entity.struct.AESActionedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.DeliveryPlanID;
import norvora.aes.sl.entity.struct.EvidenceIDAndType;
import norvora.util.dataaccess.ReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;
import norvora.util.type.NotFoundIndicator;

@BizInterface(BizInterfaceType.ENTITY)
public interface AESActionedEvidence {

  void insert(AESActionedEvidenceDtls details) throws AppException,
      InformationalException;

  AESActionedEvidenceDtlsList searchByDeliveryPlanID(AESDeliveryPlanKey key)
    throws AppException, InformationalException;

  /**
   * Shares the name and key of the list overload but returns void and takes a ReadmultiOperation
   * over AESActionedEvidenceDtls to receive records.
   */
  void searchByDeliveryPlanID(AESDeliveryPlanKey key,
      ReadmultiOperation<AESActionedEvidenceDtls> readmultiOperation)
    throws AppException, InformationalException;

  /**
   * Four overloads of this lookup cover every combination of an optional leading NotFoundIndicator
   * and an optional trailing forUpdate flag; each returns only the DeliveryPlanID struct, not full
   * details.
   */
  DeliveryPlanID readDeliveryPlanIDByEvidenceIDAndType(EvidenceIDAndType key)
    throws AppException, InformationalException;

  DeliveryPlanID readDeliveryPlanIDByEvidenceIDAndType(EvidenceIDAndType key,
   	boolean forUpdate) throws AppException, InformationalException;

  DeliveryPlanID readDeliveryPlanIDByEvidenceIDAndType(
      NotFoundIndicator notFoundIndicator, EvidenceIDAndType key)
    throws AppException, InformationalException;

  DeliveryPlanID readDeliveryPlanIDByEvidenceIDAndType(
      NotFoundIndicator notFoundIndicator, EvidenceIDAndType key,
   	  boolean forUpdate) throws AppException, InformationalException;

}
