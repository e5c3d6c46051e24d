// Stand-in for the host platform: the VDIEDLink entity (verifiable data items on evidence descriptors).
package norvora.verification.sl.infrastructure.entity.intf;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.verification.sl.entity.struct.VerifiableDataItemKey;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkAndDataItemIDDetailsList;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkDtls;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkKey;

public interface VDIEDLink {

  VDIEDLinkDtls read(VDIEDLinkKey key) throws AppException, InformationalException;

  void modify(VDIEDLinkKey key, VDIEDLinkDtls details)
    throws AppException, InformationalException;

  VDIEDLinkAndDataItemIDDetailsList readByEvidenceDescriptor(EvidenceDescriptorKey key)
    throws AppException, InformationalException;

  VerifiableDataItemKey readDataItemIDByVDIEDLinkID(VDIEDLinkKey key)
    throws AppException, InformationalException;
}
