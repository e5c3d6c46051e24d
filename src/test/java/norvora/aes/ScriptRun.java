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

  /** What the n-th (from 0) command line containing the text printed; fails when there is none. */
  static String printed(String out, String text, int n) {
    int at = -1;
    for (int i = 0; i <= n; i++) {
      at = out.indexOf(text, at + 1);
      if (at < 0) {
        throw new AssertionError("no line " + n + " with " + text + " in:\n" + out);
      }
    }
    int start = out.indexOf('\n', at) + 1;
    int end = out.indexOf("\n> ", start);
    return out.substring(start, end < 0 ? out.length() : end).stripTrailing();
  }

  /** How often the part stands in the text. */
  static int count(String text, String part) {
    return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
  }
}
