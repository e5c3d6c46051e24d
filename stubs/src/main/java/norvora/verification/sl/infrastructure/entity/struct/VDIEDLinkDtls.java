// Stand-in for the host platform: a row of the VDIEDLink table: a verifiable data item required on an evidence descriptor.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class VDIEDLinkDtls extends Struct {

  public long VDIEDLinkID;

  public long verifiableDataItemID;

  public long evidenceDescriptorID;
}
