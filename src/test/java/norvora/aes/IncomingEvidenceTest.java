/*
 * Runs the incoming example script with two let queries appended, then checks the captured output
 * of the incoming evidence jobs: the untrusted push, listing and comparison, dismissal, duplicate
 * marking, removal of existing records, adding and updating, the update wizard and the host pages.
 * The helpers narrow the output to one command: printed by text and occurrence, call for an
 * IncomingEvidenceFactory method, and has for a let value that must contain each given part.
 * Because the appended lets come after the script, bySource and trail report the state the whole
 * script leaves.
 */
package norvora.aes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The incoming evidence jobs, over one run of examples/incoming.txt. bySource lists every record
 * on case 162 as source:status:amount:correction set (new for a generated one):pending removal;
 * trail, for each record from case 161, the live records on 162 in its matched set.
 */
class IncomingEvidenceTest {

  /**
   * Pulls the digits of amount.value out of the record's JSON data through capture group 1, so
   * data holding "amount":{"value":"250"} shows as 250 in the listings.
   */
  private static final String AMOUNT = "REGEXP_REPLACE(R.data, '.*\"amount\":\\{\"value\":\"([0-9]+)\".*', '$1')";

  private static String out;

  @BeforeAll
  static void review() throws Exception {
    // The final empty element makes String.join end the text with a newline, so the last let is
    // terminated like the others. bySource orders records by descriptor ID; trail keeps only
    // source sets starting with CS96 and target records in EDS1 or EDS2.
    out = ScriptRun.run(Files.readString(Path.of("examples/incoming.txt")) + String.join("\n",
      "let bySource SELECT LISTAGG(D.sharedInstanceID || ':' || D.statusCode || ':' || " + AMOUNT
        + " || ':' || CASE WHEN D.correctionSetID LIKE 'CS%' THEN D.correctionSetID ELSE 'new' END"
        + " || ':' || D.pendingRemovalInd, ' ') WITHIN GROUP (ORDER BY D.evidenceDescriptorID)"
        + " FROM EvidenceDescriptor D JOIN EvidenceRecord R ON R.evidenceID = D.relatedID WHERE D.caseID = 162",
      "let trail SELECT LISTAGG(S.correctionSetID || '>' || D.statusCode || ':' || " + AMOUNT + ", ' ')"
        + " WITHIN GROUP (ORDER BY S.correctionSetID, D.evidenceDescriptorID) FROM AESMatchedEvidence S"
        + " JOIN AESMatchedEvidence T ON T.matchedID = S.matchedID JOIN EvidenceDescriptor D"
        + " ON D.correctionSetID = T.correctionSetID AND D.caseID = 162 JOIN EvidenceRecord R"
        + " ON R.evidenceID = D.relatedID WHERE S.correctionSetID LIKE 'CS96%' AND D.statusCode IN ('EDS1', 'EDS2')",
      ""));
  }

  /** What the n-th command line starting with the text printed. */
  private static String printed(String text, int n) {
    // Prepends "> " so every lookup here targets a command line; call and has build on this.
    return ScriptRun.printed(out, "> " + text, n);
  }

  private static String call(String method, int n) {
    // The trailing space stops one method name from matching another that merely starts with it.
    return printed("call norvora.aes.facade.fact.IncomingEvidenceFactory." + method + " ", n);
  }

  private static void has(String value, String... parts) {
    // Always reads the first let of that name; the trailing space stops bySource from matching a
    // longer name.
    String line = printed("let " + value + " ", 0);
    for (String part : parts) {
      assertTrue(line.contains(part), part + " not in " + line);
    }
  }

  @Test
  void untrustedPushLeavesEachRecordIncomingWithOneTask() {
    // All ten records, not just some, must reach this status, action and plan status.
    assertEquals(10, ScriptRun.count(printed("sql SELECT D.sharedInstanceID", 0),
      "STATUSCODE=EDS5, BORACTION=CASEWORKER_REVIEW, STATUS=COMPLETE"), out);
    // startsWith also covers the count line, so exactly one task row exists for case 162.
    assertTrue(printed("sql SELECT processName", 0)
      .startsWith("{PROCESSNAME=AdvancedEvidenceSharingIncomingListTask, CASEID=162}\n1 row(s)"));
  }

  @Test
  void listsComparesAndNamesTheAddToCasePage() {
    String list = call("getIncomingBusinessObjectDetailsList", 0);
    assertEquals(10, ScriptRun.count(list, "\"type\":\"Expense\""), list);
    // substring(6) drops the first six characters of the IN1 let's output so only its value is
    // compared with the joined IDs.
    assertTrue(list.contains("{\"commaSeparatedEvidenceDescriptorIDs\":\"" + printed("let IN1 ", 0)
      .substring(6) + "\",\"type\":\"Expense\",\"description\":\"250, 262, 20260201\",\"participantName\":"
      + "\"Eva Moss\",\"period\":\"From 2026-02-01\",\"latestUpdate\":{\"internalUserInd\":true,"
      + "\"createdBy\":\"jsmith\",\"lastUpdateDesc\":\"Last updated by jsmith on case C-161.\"}}"), list);
    assertTrue(list.contains("\"messages\":[{\"messageText\":\"The incoming evidence was last updated on "), list);
    // Escaped quotes inside the embedded JSON become single quotes so the nested fragment can be
    // matched with plain strings.
    String compare = call("getIncomingBusinessObjectComparisonData", 0).replace("\\\"", "'");
    // If descriptor 971 is absent, indexOf gives -1 and substring throws, failing the test before
    // any assert.
    String exact = compare.substring(compare.indexOf("'existingBusinessObjects':[{'evidences':[{'evidenceDescriptorID':'971'"));
    assertTrue(exact.startsWith("'existingBusinessObjects':[{'evidences':[{'evidenceDescriptorID':'971'"), compare);
    // Only the text before that object's first description is searched, so the three disabled
    // actions must belong to 971 itself.
    assertTrue(exact.substring(0, exact.indexOf("'description'")).contains("'actions':[{'action':'UpdateWithIncoming',"
      + "'disabledIndOpt':true},{'action':'RetainExisting','disabledIndOpt':true},{'action':'RemoveExisting',"
      + "'disabledIndOpt':true}]"), compare);
    assertTrue(compare.contains("'caseDescription':'Cash Assistance Case C-161'"), compare);
    assertEquals("{\"pageName\":\"DynEvd_incomingAddToCase_ET2_2000-01-01_false_Evidence\"}",
      call("readIncomingAddToCasePage", 0));
  }

  @Test
  void dismissesOneRecordAndAWholeBusinessObject() {
    has("bySource", "963:EDS6:40:new:FALSE", "964:EDS6:45:new:FALSE");
  }

  @Test
  void marksADuplicateAndGuardsTheMatchBeforeAdding() {
    assertEquals(7, ScriptRun.count(call("readPossibleDuplicates", 0), "\"evidenceType\":\"ET2\""));
    // Marking without a selected record must fail with this message.
    assertEquals("ERROR: InformationalException: An evidence record must be selected.", call("markAsDuplicate", 0));
    has("trail", "CS961>EDS1:250");
    String check = "call norvora.aes.sl.impl.AESDataIntegrityCheck.validateRecordLevelDataIntegrity ";
    // The first integrity check must refuse the link; the second call must print no error.
    assertEquals("ERROR: InformationalException: The evidence is already linked to a different business object.",
      printed(check, 0));
    assertFalse(printed(check, 1).startsWith("ERROR"), printed(check, 1));
  }

  @Test
  void removesExistingRecordsThatIncomingRemovalsMatch() {
    String pending = call("readPendingRemovalIncomingEvidenceList", 0);
    assertEquals(1, ScriptRun.count(pending, "\"evidenceDescriptorID\""), pending);
    assertTrue(pending.contains("\"description\":\"250, 262, 20260201\""), pending);
    assertEquals("ERROR: InformationalException: The existing evidence cannot be deleted because no matching "
      + "incoming evidence was found.", call("removeExisting", 0));
    // 971 and 973 keep their own sets but are pending removal, while 961 and 966 end in EDS6.
    has("bySource", "971:EDS1:250:CS971:TRUE", "961:EDS6:250:new:TRUE", "973:EDS1:70:CS973:TRUE",
      "966:EDS6:70:new:FALSE");
    has("trail", "CS966>EDS1:70");
  }

  @Test
  void addsToTheCaseAndUpdatesAnExistingObjectAfterItsMessages() {
    // startsWith fixes both the order of the two messages and the end of the list.
    assertTrue(call("getMessagesForDisplay", 0).startsWith("{\"confirmationDtls\":[{\"confirmationMessage\":"
      + "\"The existing Expense evidence will be updated with the incoming evidence from Cash Assistance Case "
      + "C-161.\"},{\"confirmationMessage\":\"Some of the incoming evidence from Cash Assistance Case C-161 "
      + "conflicts with the existing evidence.\"}]}"));
    // Record 962 appears twice: an EDS6 copy with a generated set and an EDS2 copy that took set
    // CS972.
    has("bySource", "965:EDS6:60:new:FALSE", "965:EDS2:60:new:FALSE", "962:EDS6:90:new:FALSE",
      "962:EDS2:90:CS972:FALSE");
    has("trail", "CS965>EDS2:60", "CS962>EDS2:90");
  }

  @Test
  void wizardStoresTheChoiceAndLeadsToTheModifyPage() {
    String candidates = call("readPossibleIncomingEvidence", 0);
    assertTrue(candidates.contains("120, 262, 20260801") && !candidates.contains("32, 262"), candidates);
    assertEquals("{\"newVersion\":false,\"correction\":true}", call("getActionOptions", 0));
    assertEquals("ERROR: InformationalException: Select either a new version or a correction, not both.",
      call("storeUpdateWithIncomingAction", 0));
    String page = "{\"pageName\":{\"pageName\":\"DynEvd_incomingModify_ET2_2000-01-01_false_Evidence\"},\"caseID\":162,";
    // Both modify page reads start with the same page name and case 162; the second also carries
    // evidence 875.
    assertTrue(call("readIncomingModifyPage", 0).startsWith(page), call("readIncomingModifyPage", 0));
    assertTrue(call("readIncomingModifyPage", 1).startsWith(page + "\"evidenceID\":875,"));
    assertEquals("{\"effectiveFrom\":\"2026-08-01\"}", call("readIncomingEvidenceEffectiveFromDate", 0));
    assertEquals("{\"effectiveFrom\":\"2026-08-01\"}", call("readExistingEvidenceEffectiveFromDate", 0));
    has("bySource", "974:EDS2:120:CS974:FALSE");
  }

  /** Retaining the existing record keeps the incoming one's matched set on the case (its trail). */
  @Test
  void hostPagesRetainModifyAndAddKeepingTheTrail() {
    // 968 appears twice, an EDS4 copy under CS975 and an EDS6 copy; 960's two copies differ in
    // amount, 55 against 50.
    has("bySource", "975:EDS2:31:CS975:FALSE", "968:EDS4:32:CS975:FALSE", "968:EDS6:32:new:FALSE",
      "976:EDS2:37:CS976:FALSE", "969:EDS2:36:new:FALSE", "969:EDS6:36:new:FALSE", "977:EDS2:16:CS977:FALSE",
      "960:EDS2:55:new:FALSE", "960:EDS6:50:new:FALSE");
    has("trail", "CS968>EDS2:31", "CS969>EDS2:36", "CS960>EDS2:55");
  }
}
