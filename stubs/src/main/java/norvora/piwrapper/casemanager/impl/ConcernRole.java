// Stand-in for the host platform: a concern role (participant) as an object.
package norvora.piwrapper.casemanager.impl;

public interface ConcernRole {

  long getID();
}
