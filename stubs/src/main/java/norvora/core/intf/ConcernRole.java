// Stand-in for the host platform: the concern role (participant) entity.
package norvora.core.intf;

import norvora.core.struct.ConcernRoleAlternateReadKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleNameDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

@BizInterface(BizInterfaceType.ENTITY)
public interface ConcernRole {

  ConcernRoleDtls read(ConcernRoleKey key) throws AppException, InformationalException;

  ConcernRoleDtls readByAlternateID(ConcernRoleAlternateReadKey key)
    throws AppException, InformationalException;

  ConcernRoleNameDetails readConcernRoleName(ConcernRoleKey key)
    throws AppException, InformationalException;
}
