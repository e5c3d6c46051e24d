// Stand-in for the host platform: works out the period an evidence record is effective for.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.entity.struct.EffectivePeriod;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;

public class EvidenceEffectivePeriodCalculation {

  /** From the descriptor's effective date (else the record's start date) to the record's end. */
  public EffectivePeriod getEffectivePeriod(EvidenceDescriptorDtls descriptor,
    Object evidenceObject) {
    final GenericEvidence evidence = GenericEvidence.forType(descriptor.evidenceType);
    final EffectivePeriod period = new EffectivePeriod();
    period.fromDate = descriptor.effectiveFrom.isZero()
      ? evidence.startDate(evidenceObject) : descriptor.effectiveFrom;
    period.toDate = evidence.endDate(evidenceObject);
    return period;
  }
}
