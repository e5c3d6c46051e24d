// Stand-in for the host platform: settings.
package norvora.util.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A setting is read from the system properties first, then from the class path resource
 * norvora-settings.properties (when there is one).
 */
public final class Configuration {

  private static final int kReadMultiMax = 10000;

  private static Properties settings;

  private Configuration() {
  }

  private static synchronized Properties settings() {
    if (settings == null) {
      settings = new Properties();
      try (InputStream in = Configuration.class.getClassLoader()
        .getResourceAsStream("norvora-settings.properties")) {
        if (in != null) {
          settings.load(in);
        }
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
    return settings;
  }

  /** The value of a setting, or null when it is not set. */
  public static String getProperty(String name) {
    String value = System.getProperty(name);
    return value != null ? value : settings().getProperty(name);
  }

  /** True when the setting is "true" or "yes" (any case). */
  public static boolean getBooleanProperty(String name, boolean defaultValue) {
    String value = getProperty(name);
    if (value == null) {
      return defaultValue;
    }
    value = value.trim();
    return "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
  }

  public static boolean getBooleanProperty(String name) {
    return getBooleanProperty(name, false);
  }

  /** The most rows a list-returning read gathers. */
  public static int getReadMultiMax() {
    return kReadMultiMax;
  }

  /** The stand-in never runs inside an application server. */
  public static boolean runningInAppServer() {
    return false;
  }
}
