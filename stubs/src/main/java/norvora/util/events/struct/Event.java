// Stand-in for the host platform: a raised event.
package norvora.util.events.struct;

import norvora.util.type.struct.Struct;

public class Event extends Struct {

  public EventKey eventKey = new EventKey();

  public long primaryEventData;
}
