// Stand-in for the host platform: looks up case participant roles as objects.
package norvora.piwrapper.casemanager.impl;

import com.google.inject.ImplementedBy;

@ImplementedBy(CaseParticipantRoleDAOImpl.class)
public interface CaseParticipantRoleDAO {

  CaseParticipantRole get(long caseParticipantRoleID);
}
