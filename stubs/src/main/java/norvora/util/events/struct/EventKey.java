// Stand-in for the host platform: the class and type that identify an event.
package norvora.util.events.struct;

import norvora.util.type.struct.Struct;

public class EventKey extends Struct {

  public String eventClass = "";

  public String eventType = "";
}
