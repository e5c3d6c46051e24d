// Stand-in for the host platform: a filter named with a handler's registration; the handler gets only the events it accepts.
package norvora.util.events.impl;

import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EventFilter {

  boolean accept(Event event) throws AppException, InformationalException;
}
