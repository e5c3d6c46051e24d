// Stand-in for the host platform: a record status key.
package norvora.evidencebroker.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class RecordStatusKey extends Struct {

  public String recordStatus = "";
}
