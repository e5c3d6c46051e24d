/*
 * Builds one script from the search example plus extra calls, runs it once before all tests, and
 * keeps its printed output. Each test finds one command's output by a piece of that command's
 * text, taking what follows the first matching line up to the next prompt. This works only while
 * each piece matches the intended command first. The extra calls come after the example, so the
 * first getAESGraphData output belongs to the example and the second belongs to the appended
 * three-expense share set.
 */
package norvora.aes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The shared instances search jobs, over one run of examples/search.txt and a few more calls. */
class SearchSharedInstancesTest {

  /**
   * The trailing space separates the method name from the JSON arguments appended after it.
   */
  private static final String LIST =
    "call norvora.aes.facade.fact.SearchSharedInstancesFactory.listSharedInstances ";

  /**
   * The end of a result whose last row is the C-101 share set with both of its targets.
   */
  private static final String ROW = "\"sourceCases\":\"Cash Assistance (C-101)\","
    + "\"targetCases\":\"Person (C-103), Benefit Case (C-102)\",\"status\":\"COMPLETE\"}]}";

  private static String out;

  @BeforeAll
  static void runExample() throws Exception {
    // For id 1 to 3, seeds evidence record 81id and in-edit descriptor 91id on case 101, each with
    // its own correction set and succession; for example, id 2 gives record 812, descriptor 912
    // and correction set CS912.
    StringBuilder threeExpenses = new StringBuilder();
    for (int id = 1; id <= 3; id++) {
      threeExpenses.append("seed EvidenceRecord norvora.core.sl.infrastructure.impl.EvidenceRecordDtls {\"evidenceID\":81")
        .append(id).append(",\"evidenceType\":\"ET2\",\"className\":\"norvora.dynamicevidence.impl.DynamicEvidenceDataDetails\",")
        .append("\"data\":\"{\\\"evidenceType\\\":\\\"ET2\\\",\\\"attributes\\\":{}}\"}\n")
        .append("seed EvidenceDescriptor norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls {\"evidenceDescriptorID\":91")
        .append(id).append(",\"caseID\":101,\"participantID\":501,\"statusCode\":\"EDS2\",\"correctionSetID\":\"CS91").append(id)
        .append("\",\"successionID\":91").append(id).append(",\"relatedID\":81").append(id)
        .append(",\"evidenceType\":\"ET2\",\"newInd\":true,\"sharedInstanceID\":91").append(id).append("}\n");
    }
    // The applyChanges1 change list has one tab-separated entry per seeded descriptor. THREE takes
    // the highest share set ID, which the test expects to belong to those changes, and ${THREE}
    // puts it into the last graph call.
    out = ScriptRun.run(Files.readString(Path.of("examples/search.txt"))
      + LIST + "[{}]\n" + LIST + "[{\"caseReference\":\"C-101\",\"personReference\":\"P501\"}]\n" + threeExpenses
      + "call norvora.core.facade.infrastructure.fact.EvidenceFactory.applyChanges1 [{\"caseID\":101},{\"changeList\":"
      + "\"911|811|ET2|CS911|911|true\\t912|812|ET2|CS912|912|true\\t913|813|ET2|CS913|913|true\"}]\n"
      + "let THREE SELECT MAX(shareSetID) FROM AESShareSet\n"
      + "call norvora.aes.facade.fact.SearchSharedInstancesFactory.getAESGraphData [{\"shareSetID\":${THREE}}]\n");
  }

  /** What the first command line containing the text printed. */
  private static String printed(String text) {
    return ScriptRun.printed(out, text, 0);
  }

  @Test
  void listsTheShareSetBySourceCaseReferenceAndNoneByAnUnknownOne() {
    String found = printed("{\"caseReference\":\"C-101\"}]");
    assertTrue(found.startsWith("{\"dtls\":[{\"shareSetID\":100000,") && found.endsWith(ROW), found);
    // The C-999 command comes from the example script, and an unknown reference is expected to
    // find nothing.
    assertEquals("ERROR: InformationalException: No records found.", printed("C-999"));
  }

  @Test
  void listsTheShareSetByPersonReference() {
    String found = printed("{\"personReference\":\"P501\"}]");
    assertTrue(found.startsWith("{\"dtls\":[{\"shareSetID\":100000,") && found.endsWith(ROW), found);
  }

  @Test
  void searchTakesExactlyOneReferenceWithALetterOrDigit() {
    assertEquals("ERROR: InformationalException: Either a case reference or a person reference "
      + "must be entered.", printed("[{}]"));
    // This piece selects the call that gives both a case reference and a person reference.
    assertEquals("ERROR: InformationalException: A case reference and a person reference cannot "
      + "both be entered.", printed("\"C-101\",\"personReference\""));
    assertEquals("ERROR: InformationalException: The reference number must contain at least one "
      + "letter or digit.", printed("\"--\""));
  }

  @Test
  void graphHasTheSourceBothTargetsAndTheEvidenceBetween() {
    // The jsonData field holds JSON as a string, so the output is parsed twice.
    String json = JsonParser.parseString(printed("getAESGraphData")).getAsJsonObject()
      .get("jsonData").getAsString();
    JsonObject graph = JsonParser.parseString(json).getAsJsonObject();
    // Only the source node has a caseType, and the targets are expected in ID order.
    assertEquals("[{\"id\":101,\"label\":\"Cash Assistance (C-101)\",\"caseType\":\"source\"},"
      + "{\"id\":102,\"label\":\"Benefit Case (C-102)\"},{\"id\":103,\"label\":\"Person (C-103)\"}]",
      graph.get("nodes").toString());
    String evidence = "\"evidences\":[{\"description\":\"Expense\",\"action\":\"Insert\","
      + "\"status\":\"Complete\"}],\"arrows\":\"to\"}";
    assertEquals("[{\"from\":101,\"to\":102," + evidence + ",{\"from\":101,\"to\":103," + evidence
      + "]", graph.get("edges").toString());
  }

  @Test
  void graphCountsLikeEvidenceOfOneEdgeOnce() {
    // The second graph call is the appended one; unescaping its quotes lets the plain pattern
    // match.
    String edges = ScriptRun.printed(out, "getAESGraphData", 1).replace("\\\"", "\"");
    String three = "\"evidences\":[{\"description\":\"Expense (3)\",\"action\":\"Insert\",\"status\":\"Complete\"}]";
    // The three inserted expenses on each edge are shown as one 'Expense (3)' entry, and the two
    // targets give two matches.
    assertEquals(2, ScriptRun.count(edges, three), edges);
  }

  @Test
  void listViewHasOneRowPerSourceAndTarget() {
    // There is one row for each target, and both rows name share set 100000.
    assertEquals("{\"details\":[{\"sourceCaseID\":101,\"targetCaseID\":102,\"shareSetID\":100000,"
      + "\"sourceCaseDesc\":\"Cash Assistance (C-101)\",\"targetCaseDesc\":\"Benefit Case (C-102)\"},"
      + "{\"sourceCaseID\":101,\"targetCaseID\":103,\"shareSetID\":100000,"
      + "\"sourceCaseDesc\":\"Cash Assistance (C-101)\",\"targetCaseDesc\":\"Person (C-103)\"}]}",
      printed("getAESListViewData"));
  }

  @Test
  void tooltipNamesTheEvidenceOfOnePair() {
    assertEquals("{\"dtls\":[{\"action\":\"Insert\",\"description\":\"Expense\",\"status\":\"Complete\"}]}",
      printed("getAESTooltipData"));
  }

  @Test
  void caseDescriptionByCaseIDAndNotFoundForAnUnknownCase() {
    // The description comes out as a JSON string, so it keeps its quotes.
    assertEquals("\"Benefit Case (C-102)\"", printed("createCaseDesc [102]"));
    assertEquals("ERROR: RecordNotFoundException: The record was not found in CaseHeader.",
      printed("createCaseDesc [999]"));
  }
}
