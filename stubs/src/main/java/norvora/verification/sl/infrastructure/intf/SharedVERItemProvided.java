// Stand-in for the host platform: the service of verification items provided waiting to be shared.
package norvora.verification.sl.infrastructure.intf;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.verification.sl.infrastructure.struct.SharedVERItemProvidedDtls;
import norvora.verification.sl.infrastructure.struct.SharedVERItemProvidedDtlsList;
import norvora.verification.sl.infrastructure.struct.SharedVERItemProvidedKey;
import norvora.verification.sl.infrastructure.struct.TargetEvidenceDescriptorKey;

public interface SharedVERItemProvided {

  void insert(SharedVERItemProvidedDtls details) throws AppException, InformationalException;

  void remove(SharedVERItemProvidedKey key) throws AppException, InformationalException;

  SharedVERItemProvidedDtlsList searchByEvidenceDescriptorID(TargetEvidenceDescriptorKey key)
    throws AppException, InformationalException;
}
