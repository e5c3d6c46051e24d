// Stand-in for the host platform: case participant roles as objects, read from the CaseParticipantRole table.
package norvora.piwrapper.casemanager.impl;

import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.util.exception.AppException;
import norvora.util.exception.AppRuntimeException;
import norvora.util.exception.InformationalException;

public class CaseParticipantRoleDAOImpl implements CaseParticipantRoleDAO {

  @Override
  public CaseParticipantRole get(long caseParticipantRoleID) {
    CaseParticipantRoleKey key = new CaseParticipantRoleKey();
    key.caseParticipantRoleID = caseParticipantRoleID;
    final long participantRoleID;
    try {
      participantRoleID = CaseParticipantRoleFactory.newInstance().read(key).participantRoleID;
    } catch (AppException | InformationalException e) {
      throw new AppRuntimeException(e);
    }
    return () -> () -> participantRoleID;
  }
}
