// Stand-in for the host platform: a row of the evidence record table: any evidence record, its object kept as JSON of its class.
package norvora.core.sl.infrastructure.impl;

import norvora.util.type.struct.Struct;

public class EvidenceRecordDtls extends Struct {

  public long evidenceID;

  public String evidenceType = "";

  public String className = "";

  public String data = "";
}
