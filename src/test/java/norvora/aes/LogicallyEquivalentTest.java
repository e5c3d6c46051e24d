/*
 * Runs examples/logically-equivalent.txt once, appending let queries that read the outcome on case
 * 102, and checks type and attribute mapping, shareWhen conditions, the display and create-set
 * actions, modified rules, schema refusal, rules of two mappings and end-dated versions. value
 * reads the printed result of a let; the other checks search the raw query output through
 * ScriptRun.printed.
 */
package norvora.aes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs examples/logically-equivalent.txt, then reads what each job left on case 102. */
class LogicallyEquivalentTest {

  private static String out;

  @BeforeAll
  static void share() throws Exception {
    // plan is completed with an evidence ID to give that item's delivery plan action, so plan +
    // "802" yields the action checked as ignored.
    String plan = "SELECT P.borAction FROM AESDeliveryPlan P JOIN AESShareItem I"
      + " ON I.shareItemID = P.shareItemID WHERE I.evidenceID = ";
    // record is completed with a shared instance ID to give the type and data of that source
    // record's EDS1 copy on case 102.
    String record = "SELECT D.evidenceType || ' ' || R.data FROM EvidenceDescriptor D JOIN EvidenceRecord R"
      + " ON R.evidenceID = D.relatedID WHERE D.caseID = 102 AND D.statusCode = 'EDS1' AND D.sharedInstanceID = ";
    out = ScriptRun.run(Files.readString(Path.of("examples/logically-equivalent.txt")) + String.join("\n",
      "let income " + record + "901",
      "let children SELECT COUNT(*) FROM EvidenceRelationship L JOIN EvidenceDescriptor C ON C.relatedID = L.childID"
        + " WHERE C.caseID = 102 AND C.statusCode = 'EDS1' AND L.childType = 'ET3'",
      "let ignored " + plan + "802",
      "let ignoredCopies SELECT COUNT(*) FROM EvidenceDescriptor WHERE caseID = 102 AND sharedInstanceID = 902",
      "let grouped " + plan + "803",
      "let display " + plan + "804",
      "let incoming SELECT COUNT(*) FROM EvidenceDescriptor WHERE caseID = 102 AND sharedInstanceID = 901 AND statusCode = 'EDS5'",
      "let newRules " + plan + "805",
      "let newIncome " + record + "905", ""));
  }

  private static String value(String name) {
    // Matching a newline before the name stops "income" from matching the line "newIncome = ".
    int at = out.indexOf("\n" + name + " = ");
    assertTrue(at >= 0, name + " not in:\n" + out);
    // Skips the newline, the name and " = " (name length plus 4) and stops at the line end, so
    // "\nincome = ET1 ..." yields "ET1 ...".
    return out.substring(at + name.length() + 4, out.indexOf('\n', at + 1));
  }

  @Test
  void sourceTypeIsDeliveredAsTargetTypeWithMappedAttributes() {
    String income = value("income");
    assertTrue(income.startsWith("ET1 "), income);
    assertTrue(income.contains("\"amount\":{\"value\":\"250\""), income);
    assertTrue(income.contains("\"caseParticipantRoleID\":{\"value\":\"202\""), income);
    assertTrue(income.contains("\"frequency\":{\"value\":\"IF2\""), income);
  }

  @Test
  void falseShareWhenIgnoresTheEvidence() {
    assertEquals("IGNORE_EXPRESSION_RETURNED_FALSE", value("ignored"), out);
    // The ignored evidence must leave no copy of 902 at all on case 102.
    assertEquals("0", value("ignoredCopies"), out);
  }

  @Test
  void shareWhenKeepsTheAndGroupInsideTheOr() {
    // (amount > 100 AND FRQ1) OR FRQ2 with amount 50 and FRQ2 is true; read as
    // amount > 100 AND (FRQ1 OR FRQ2) it would be false.
    assertEquals("INSERT", value("grouped"), out);
  }

  @Test
  void createSetAndDisplayActions() {
    // Two ET3 children of live records on 102 are counted through their relationships.
    assertEquals("2", value("children"), out);
    assertTrue(value("income").contains("\"incomeType\":{\"value\":\"IT3\""), out);
    assertEquals("MANUAL_INTERVENTION", value("display"), out);
    // Exactly one copy of 901 on 102 has status EDS5.
    assertEquals("1", value("incoming"), out);
  }

  @Test
  void nextShareFollowsModifiedRules() {
    // After the rules change, 805 is inserted, and 905's copy carries IF3 and no incomeType,
    // unlike 901's copy, which holds IT3.
    assertEquals("INSERT", value("newRules"), out);
    String income = value("newIncome");
    assertTrue(income.contains("\"frequency\":{\"value\":\"IF3\""), income);
    assertFalse(income.contains("incomeType"), income);
  }

  @Test
  void schemaRefusesRulesTheParserWouldMisread() {
    for (String file : new String[] {"two-share-when.xml", "no-target.xml"}) {
      // reduce keeps the last line of that file's output, and orElse gives empty text when there
      // is none, which then fails the assert.
      assertEquals("ERROR: InformationalException: The sharing rules file " + file + " is not valid.",
        ScriptRun.printed(out, file, 0).lines().reduce((first, last) -> last).orElse(""), out);
    }
  }

  @Test
  void rulesOfTwoMappingsMapAChildFromItselfAndFromItsParent() {
    // Rows come as 906 then 907; the child 907 holds its own paid amount 450 and its parent's
    // income amount 900.
    String shared = ScriptRun.printed(out, "WHERE D.caseID = 112", 0);
    // (?s) lets .* cross line breaks, so one pattern spans both rows.
    assertTrue(shared.matches("(?s)\\{SHAREDINSTANCEID=906, STATUSCODE=EDS1, DATA=\\{\"evidenceType\":\"ET1\",\"attributes\":\\{\"grossAmount\":\\{\"value\":\"900\".*\n"
      + "\\{SHAREDINSTANCEID=907, STATUSCODE=EDS1, DATA=\\{\"evidenceType\":\"ET3\",\"attributes\":\\{\"paidAmount\":\\{\"value\":\"450\".*"
      + "\"incomeAmount\":\\{\"value\":\"900\".*"), shared);
    assertEquals("{LINKED=1}\n1 row(s)", ScriptRun.printed(out, "AS linked", 0));
  }

  @Test
  void eachIncomeNamesItsOwnEmployersRoleOnTheTargetCase() {
    // acme and birch are let values printed by the example script, one role ID per employer.
    String acme = "\"empCaseParticipantRoleID\":{\"value\":\"" + value("acme") + "\"";
    String birch = "\"empCaseParticipantRoleID\":{\"value\":\"" + value("birch") + "\"";
    String[] shared = ScriptRun.printed(out, "WHERE D.caseID = 112", 0).split("\n");
    // Rows 0 and 3 use acme's role and row 2 uses birch's; the inequality stops a pass when both
    // lookups return the same ID.
    assertTrue(shared[0].contains(acme) && shared[2].contains(birch) && shared[3].contains(acme) && !acme.equals(birch),
      String.join("\n", shared));
  }

  @Test
  void eachMappingsShareWhenHoldsForThatMappingAlone() {
    String[] shared = ScriptRun.printed(out, "WHERE D.caseID = 122", 0).split("\n");
    // Three lines: two data rows and the trailing row count.
    assertEquals(3, shared.length, String.join("\n", shared));
    assertTrue(shared[0].startsWith("{SHAREDINSTANCEID=921, STATUSCODE=EDS1, DATA={\"evidenceType\":\"ET2\"")
      && shared[0].contains("\"monthlyCost\":{\"value\":\"1200\""), shared[0]);
    assertTrue(shared[1].startsWith("{SHAREDINSTANCEID=922, STATUSCODE=EDS1")
      && shared[1].contains("\"expenseKind\":{\"value\":\"EK2\"")
      && shared[1].contains("\"monthlyCost\":{\"value\":\"300\""), shared[1]);
    // No process failure may be recorded, so one mapping's shareWhen did not break the others.
    assertEquals("0 row(s)", ScriptRun.printed(out, "FROM ProcessFailure", 0));
  }

  @Test
  void endDatedRulesEndTheCopyAndStartANewRecordForANewVersion() {
    String[] shared = ScriptRun.printed(out, "WHERE D.caseID = 132", 0).split("\n");
    assertEquals("{BORACTION=MODIFY_LINK, STATUS=COMPLETE}", ScriptRun.printed(out, "evidenceID = 832", 0).split("\n")[0]);
    // Two live EDS1 rows remain, and rows 2 and 3 meet at a boundary: one ends 2026-05-31 and the
    // next starts 2026-06-01.
    assertEquals(2, java.util.Arrays.stream(shared).filter(line -> line.startsWith("{STATUSCODE=EDS1")).count(), out);
    assertTrue(shared[2].contains("\"endDate\":{\"value\":\"2026-05-31\"")
      && shared[3].contains("\"startDate\":{\"value\":\"2026-06-01\""), String.join("\n", shared));
  }
}
