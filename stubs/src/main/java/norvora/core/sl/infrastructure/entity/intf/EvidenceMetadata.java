// Stand-in for the host platform: the evidence metadata entity, per evidence type its maintenance pattern, nature and pages.
package norvora.core.sl.infrastructure.entity.intf;

import norvora.core.sl.infrastructure.entity.struct.EvidenceMetadataDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeDateAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.PageNameDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceMetadata {

  EvidenceMetadataDtls readByEvidenceType(EvidenceTypeKey key)
    throws AppException, InformationalException;

  PageNameDetails readCreatePageNameByTypeAndDate(EvidenceTypeDateAndStatusKey key)
    throws AppException, InformationalException;

  PageNameDetails readModifyPageNameByTypeAndDate(EvidenceTypeDateAndStatusKey key)
    throws AppException, InformationalException;
}
