package norvora.aes;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import norvora.host.Runner;

/** Runs a script through the runner, as the README says, and returns what it printed. */
final class ScriptRun {

  private ScriptRun() {
  }

  static String run(String script) throws IOException {
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    new Runner(new PrintStream(printed, true, StandardCharsets.UTF_8))
      .run(new BufferedReader(new StringReader(script)));
    return printed.toString(StandardCharsets.UTF_8);
  }
}
