package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * Details of a matched evidence record: one row of the AESMatchedEvidence table.
 */
public class AESMatchedEvidenceDtls extends Struct {

  public long matchedEvidenceID = 0L;

  public long matchedID = 0L;

  public String correctionSetID = "";

  public long caseID = 0L;
}
