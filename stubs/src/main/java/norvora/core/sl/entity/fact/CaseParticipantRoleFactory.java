// Stand-in for the host platform: makes the case participant role entity.
package norvora.core.sl.entity.fact;

public final class CaseParticipantRoleFactory {

  private CaseParticipantRoleFactory() {
  }

  public static norvora.core.sl.entity.intf.CaseParticipantRole newInstance() {
    return new norvora.core.sl.entity.impl.CaseParticipantRole();
  }
}
