// Stand-in for the host platform: decides per case type whether an evidence change is activated at once (none is bound).
package norvora.core.sl.infrastructure.impl;

import norvora.codetable.impl.EVIDENCEOPERATIONTYPEEntry;
import norvora.core.sl.infrastructure.struct.ActivationIndicator;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceActivation {

  ActivationIndicator isActivate(EIEvidenceKey key, EVIDENCEOPERATIONTYPEEntry operationType)
    throws AppException, InformationalException;
}
