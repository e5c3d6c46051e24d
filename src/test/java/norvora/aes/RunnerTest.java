/*
 * Runs the share-sets example and checks the output of its source-case search, a not-found error
 * and a two-row report.
 */
package norvora.aes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class RunnerTest {

  @Test
  void exampleScriptFindsBothShareSetsAndReportsTheMissingOne() throws Exception {
    String out = ScriptRun.run(Files.readString(Path.of("examples/share-sets.txt")));
    String search = out.substring(out.indexOf("> call norvora.aes.sl.entity.fact.AESShareSetFactory.searchBySourceCaseID"));
    String found = search.substring(search.indexOf('\n') + 1, search.indexOf("\n>"));
    // Splitting on the status gives one piece more than its matches, so 2 means two OPEN share
    // sets.
    assertEquals(2, found.split("\"status\":\"OPEN\"").length - 1, found);
    assertTrue(found.contains("\"createdBy\":\"SYSTEM\""), found);
    assertTrue(out.contains("ERROR: RecordNotFoundException"), out);
    assertTrue(out.contains("2 row(s)"), out);
  }
}
