package norvora.aes.sl.bor.impl;

/**
 * Record cancelled match recommendation
 */
public final class RecordCancelledMatch {

  /**
   * 
   * @param sourceBOREvidence Source evidence record
   * @param targetBOREvidence Target evidence record, may be null
   * @param isCancelledAction Evidence record cancelled
   * @param isNotCancelledAction Evidence record not cancelled
   * @return BOR evidence resolver output
   */
  public static EvidenceRecordResolverOutput execute(
    BOREvidence sourceBOREvidence, BOREvidence targetBOREvidence,
    String isCancelledAction, String isNotCancelledAction) {

    // Only the action depends on whether the source is cancelled. The target evidence ID is set
    // only when a target is given.
    EvidenceRecordResolverOutput output =
      new EvidenceRecordResolverOutput();
    if (sourceBOREvidence.isEvidenceCancelled()) {
      output.setAction(isCancelledAction);
    } else {
      output.setAction(isNotCancelledAction);
    }
    if (targetBOREvidence != null) {
      output
        .setTargetEvidenceID(targetBOREvidence.getEvidenceDescriptorDtls().relatedID);
    }
    return output;
  }
}
