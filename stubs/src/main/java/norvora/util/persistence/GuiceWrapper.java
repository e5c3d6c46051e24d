// Stand-in for the host platform: the one injector, built from the registered modules.
package norvora.util.persistence;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * Built on first use from HostBindings plus every Guice module named in the class path
 * resources registration/guice.properties (key "modules", class names separated by commas).
 */
public final class GuiceWrapper {

  private static Injector injector;

  private GuiceWrapper() {
  }

  public static synchronized Injector getInjector() {
    if (injector == null) {
      List<Module> modules = new ArrayList<>();
      modules.add(new HostBindings());
      try {
        Enumeration<URL> resources =
          GuiceWrapper.class.getClassLoader().getResources("registration/guice.properties");
        while (resources.hasMoreElements()) {
          Properties registration = new Properties();
          try (InputStream in = resources.nextElement().openStream()) {
            registration.load(in);
          }
          for (String name : registration.getProperty("modules", "").split(",")) {
            if (!name.isBlank()) {
              modules.add((Module) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
            }
          }
        }
      } catch (IOException | ReflectiveOperationException e) {
        throw new IllegalStateException("cannot load the registered Guice modules", e);
      }
      injector = Guice.createInjector(modules);
    }
    return injector;
  }
}
