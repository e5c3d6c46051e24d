/*
 * Groups case identifier structs into one typed list that can be passed as a single struct.
 */
package norvora.aes.sl.workflow.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * A list of case identifiers.
 */
public class AESCaseIDList extends Struct {

  public StructList<AESCaseID> dtls = new StructList<>(AESCaseID.class);
}
