// Stand-in for the host platform: makes the case participant role service.
package norvora.core.sl.fact;

public final class CaseParticipantRoleFactory {

  private CaseParticipantRoleFactory() {
  }

  public static norvora.core.sl.intf.CaseParticipantRole newInstance() {
    return new norvora.core.sl.impl.CaseParticipantRole();
  }
}
