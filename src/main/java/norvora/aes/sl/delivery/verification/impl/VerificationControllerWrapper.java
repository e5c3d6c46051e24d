package norvora.aes.sl.delivery.verification.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.verification.sl.infrastructure.impl.VerificationController;

/**
 *  A wrapper for verification controller layer
 * */

public class VerificationControllerWrapper {

  /**
   * Built once in the constructor and kept for the life of the wrapper, so every call goes through
   * the same controller instance.
   */
  private final VerificationController controller;

  public VerificationControllerWrapper() {

    // Created directly rather than supplied from outside, so the wrapper always drives the
    // standard VerificationController.
    this.controller = new VerificationController();
  }

  /**
   * Runs the verification controller's insert verification.
   * 
   * @param targetDtls       The Evidence Descriptor details of the evidence to
   *                         be added to the system
   * @param insertDtls       The evidence details of the evidence to be added to
   *                         the system
   * @throws AppException Generic exception class for the application
   * @throws InformationalException Generic Exception Class for a warning condition
   * 
   */
  public void verifyOnInsert(final EvidenceDescriptorDtls targetDtls,
    final EIEvidenceInsertDtls insertDtls)
    throws AppException, InformationalException {

    // Only delegates: arguments pass through unchanged and any AppException or
    // InformationalException from the controller reaches the caller.
    controller.executeVerifyOnInsert(targetDtls, insertDtls);
  }

  /**
   * Runs the verification controller's modify verification.
   * 
   * @param targetDtls         The Evidence Descriptor details of the evidence
   *                           being modified
   * @param newTargetDtls      The new EvidenceDescriptorDtls struct that contains
   *                           the descriptor data for the modified evidence
   * @param eiEvidenceModifyDtls The modified evidence details
   * @param eiEvidenceReadDtls Provides access to the evidence being modified and
   *                           any other related information
   * 
   * @throws AppException Generic exception class for the application
   * @throws InformationalException Generic Exception Class for a warning condition
   * 
   */public void
    verifyOnModify(final EvidenceDescriptorDtls targetDtls,
      final EvidenceDescriptorDtls newTargetDtls,
      final EIEvidenceModifyDtls eiEvidenceModifyDtls,
      final EIEvidenceReadDtls eiEvidenceReadDtls)
      throws AppException, InformationalException {

    // Arguments keep the controller's order. Both descriptor parameters share one type, so the
    // compiler will not catch them being swapped.
    controller.verifyOnModify(targetDtls, newTargetDtls, eiEvidenceModifyDtls,
      eiEvidenceReadDtls);
  }
}
