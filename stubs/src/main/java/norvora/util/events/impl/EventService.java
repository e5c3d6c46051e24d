// Stand-in for the host platform: raises events to the registered handlers, synchronously, in the raising transaction.
package norvora.util.events.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Registrations are read from every class path resource registration/events.properties, one a
 * line: {@code <event key constant>=<handler class>[,<filter class>]}, where the event key
 * constant is the full name of a static field (e.g. a host event-key constant) whose eventClass and
 * eventType fields identify the event. A new handler (and filter) is made for every event
 * raised, so it injects the objects of the raising transaction.
 */
public final class EventService {

  private static List<String[]> registrations;

  private EventService() {
  }

  public static void raiseEvent(Event event) throws AppException, InformationalException {
    for (String[] registration : registrations()) {
      if (registration[0].equals(event.eventKey.eventClass) && registration[1].equals(event.eventKey.eventType)) {
        if (registration.length > 3
          && !((EventFilter) instantiate(registration[3])).accept(event)) {
          continue;
        }
        ((EventHandler) instantiate(registration[2])).eventRaised(event);
      }
    }
  }

  private static Object instantiate(String className) {
    try {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot make " + className, e);
    }
  }

  /** Each entry: eventClass, eventType, handler class[, filter class]. */
  private static synchronized List<String[]> registrations() {
    if (registrations == null) {
      List<String[]> loaded = new ArrayList<>();
      try {
        Enumeration<URL> resources =
          EventService.class.getClassLoader().getResources("registration/events.properties");
        while (resources.hasMoreElements()) {
          Properties properties = new Properties();
          try (InputStream in = resources.nextElement().openStream()) {
            properties.load(in);
          }
          for (String constant : properties.stringPropertyNames()) {
            int dot = constant.lastIndexOf('.');
            Object key = Class.forName(constant.substring(0, dot)).getField(constant.substring(dot + 1)).get(null);
            String[] classes = properties.getProperty(constant).split(",");
            String[] registration = new String[2 + classes.length];
            registration[0] = (String) key.getClass().getField("eventClass").get(key);
            registration[1] = (String) key.getClass().getField("eventType").get(key);
            for (int i = 0; i < classes.length; i++) {
              registration[2 + i] = classes[i].trim();
            }
            loaded.add(registration);
          }
        }
      } catch (IOException | ReflectiveOperationException e) {
        throw new IllegalStateException("cannot load the event registrations", e);
      }
      registrations = loaded;
    }
    return registrations;
  }
}
