package norvora.aes.sl.impl;

import norvora.core.impl.EnvVars;
import norvora.util.resources.Configuration;
import norvora.util.resources.Trace;

/**
 * This is a class for enabling/disabling logging based on tracing property set
 * in environment property file for Advanced Evidence Sharing. If the value is
 * true will output the debug messages else will not print any.
 * 
 */
public class AESLogging {

  /**
   * This method is used to print debug messages.
   * 
   * @param message - 0 or more messages to be written to the trace
   */
  public void isAESTraceOnLogMessage(

    final String... message) {

    // The message text is built only when the trace property is true.
    if (Configuration.getBooleanProperty(EnvVars.ENV_ADVANCED_EVIDENCE_SHARING_SHARING_TRACE)) {
      final StringBuffer output = new StringBuffer();

      output.append("Advanced Evidence Sharing Logging -> ");

      for (final String s : message) {
        // Each part gets a leading space, so ("a", "b") gives "Advanced Evidence Sharing Logging
        // ->  a b". With no arguments only the prefix is logged.
        output.append(" " + s);
      }
      Trace
        .info("Trace", output.toString());
    }

  }

}
