package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * Details of an actioned evidence record: one row of the AESActionedEvidence table.
 */
public class AESActionedEvidenceDtls extends Struct {

  public long actionedEvidenceID = 0L;

  public long deliveryPlanID = 0L;

  public long evidenceID = 0L;

  public String evidenceType = "";
}
