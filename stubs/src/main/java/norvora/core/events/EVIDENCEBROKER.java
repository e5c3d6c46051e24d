// Stand-in for the host platform: the evidence broker's event keys.
package norvora.core.events;

import norvora.util.events.struct.EventKey;

public final class EVIDENCEBROKER {

  public static final EventKey EVIDENCEACTIVATED = key("EVIDENCEACTIVATED");

  public static final EventKey EVIDENCEREMOVED = key("EVIDENCEREMOVED");

  public static final EventKey BULKEVIDENCEACTIVATED = key("BULKEVIDENCEACTIVATED");

  private EVIDENCEBROKER() {
  }

  private static EventKey key(String eventType) {
    EventKey key = new EventKey();
    key.eventClass = "EVIDENCEBROKER";
    key.eventType = eventType;
    return key;
  }
}
