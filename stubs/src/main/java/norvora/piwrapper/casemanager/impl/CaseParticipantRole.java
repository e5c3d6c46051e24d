// Stand-in for the host platform: a case participant role as an object.
package norvora.piwrapper.casemanager.impl;

public interface CaseParticipantRole {

  ConcernRole getConcernRole();
}
