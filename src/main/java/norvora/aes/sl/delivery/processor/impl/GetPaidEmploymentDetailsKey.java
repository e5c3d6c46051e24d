/*
 * Key struct that carries a share item, a logically equivalent attribute rule and a target case ID
 * as one value.
 */
package norvora.aes.sl.delivery.processor.impl;

import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceAttribute;
import norvora.util.type.struct.Struct;

public final class GetPaidEmploymentDetailsKey
  extends Struct<GetPaidEmploymentDetailsKey> {

  private static final long serialVersionUID = -3537033880956408147L;

  AESShareItemDtls shareItemDtls = new AESShareItemDtls();

  LogicallyEquivalentEvidenceAttribute rule = new LogicallyEquivalentEvidenceAttribute();

  /**
   * Defaults to 0L, so a caller that never sets it passes zero rather than null.
   */
  Long targetCaseID = 0L;
}
