// Stand-in for the host platform: the case participant role's event keys.
package norvora.core.events;

import norvora.util.events.struct.EventKey;

public final class CASEPARTICIPANTROLE {

  public static final EventKey INSERT_CASE_PARTICIPANT_ROLE = key("INSERT_CASE_PARTICIPANT_ROLE");

  private CASEPARTICIPANTROLE() {
  }

  private static EventKey key(String eventType) {
    EventKey key = new EventKey();
    key.eventClass = "CASEPARTICIPANTROLE";
    key.eventType = eventType;
    return key;
  }
}
