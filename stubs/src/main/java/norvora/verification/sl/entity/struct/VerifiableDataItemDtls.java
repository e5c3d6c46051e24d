// Stand-in for the host platform: a row of the verifiable data item table: a named item to verify on evidence of a type.
package norvora.verification.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class VerifiableDataItemDtls extends Struct {

  public long verifiableDataItemID;

  public String name = "";

  public String evidenceType = "";
}
