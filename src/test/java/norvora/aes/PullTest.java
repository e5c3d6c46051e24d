/*
 * Runs examples/pull.txt once and checks pulls for new members, a bulk push through the datastore
 * and manual pull enactment against the captured output. Setup already fails every test if any
 * ERROR was printed, so the tests only check the expected rows. assertDeliveredToBoth holds the
 * delivery check shared by the automatic pull onto case 103 and the manual one onto case 106.
 */
package norvora.aes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Pull on new members, bulk push through the datastore, manual pull enactment: one run of examples/pull.txt. */
class PullTest {

  private static String out;

  @BeforeAll
  static void runExample() throws Exception {
    out = ScriptRun.run(Files.readString(Path.of("examples/pull.txt")));
    // Any error line anywhere fails setup, so no later assert has to rule errors out.
    assertFalse(out.contains("ERROR"), out);
  }

  private static String printed(String text, int n) {
    return ScriptRun.printed(out, text, n);
  }

  /** Each person's records on the case name that person's role there; only the untrusted one is incoming, on the task. */
  private static void assertDeliveredToBoth(int caseID) {
    // Both cases must end with the same four rows: two ET2 records with roleA, and an ET3 and an
    // ET2 record with roleB, where only 922 is EDS5.
    String delivered = printed("WHERE d.caseID = " + caseID, 0);
    assertEquals("{CASEID=" + caseID + ", STATUSCODE=EDS2, EVIDENCETYPE=ET2, SHAREDINSTANCEID=902, ROLE=roleA}\n"
      + "{CASEID=" + caseID + ", STATUSCODE=EDS2, EVIDENCETYPE=ET2, SHAREDINSTANCEID=903, ROLE=roleA}\n"
      + "{CASEID=" + caseID + ", STATUSCODE=EDS2, EVIDENCETYPE=ET3, SHAREDINSTANCEID=921, ROLE=roleB}\n"
      + "{CASEID=" + caseID + ", STATUSCODE=EDS5, EVIDENCETYPE=ET2, SHAREDINSTANCEID=922, ROLE=roleB}\n4 row(s)", delivered);
    // The single task row must name only 922; \d+ accepts whatever evidence IDs were generated.
    assertTrue(printed("WHERE t.caseID = " + caseID, 0).matches("\\{CASEID=" + caseID
      + ", EVIDENCEIDS=\\d+, SHAREDINSTANCEID=922}\n1 row\\(s\\)"), out);
  }

  @Test
  void twoNewMembersInOneTransactionPullTheirOwnEvidenceOnlyIntoATargetedCase() {
    // The backreference \1 demands that both pull rows share one share set ID, so both new members
    // were handled in the same set.
    assertTrue(printed("FROM AESShareSetPull", 0).matches("\\{SHARESETID=(\\d+), CONCERNROLEID=501, SOURCECASEID=103}\n"
      + "\\{SHARESETID=\\1, CONCERNROLEID=502, SOURCECASEID=103}\n2 row\\(s\\)"), out);
    // Four items from source cases 101 and 121 reach 103 in complete sets; 822 goes to caseworker
    // review rather than insert.
    assertEquals("{BORACTION=INSERT, SOURCECASEID=101, EVIDENCEID=802, TARGETCASEID=103, STATUS=COMPLETE, SETSTATUS=COMPLETE}\n"
      + "{BORACTION=INSERT, SOURCECASEID=101, EVIDENCEID=803, TARGETCASEID=103, STATUS=COMPLETE, SETSTATUS=COMPLETE}\n"
      + "{BORACTION=INSERT, SOURCECASEID=121, EVIDENCEID=821, TARGETCASEID=103, STATUS=COMPLETE, SETSTATUS=COMPLETE}\n"
      + "{BORACTION=CASEWORKER_REVIEW, SOURCECASEID=121, EVIDENCEID=822, TARGETCASEID=103, STATUS=COMPLETE, SETSTATUS=COMPLETE}\n"
      + "4 row(s)", printed("WHERE s.shareType = 'PULL'", 0));
    assertDeliveredToBoth(103);
    // An employer role on 103, case 104 (no configuration targets it) and 105 (sharing stopped) got no pull share set.
    assertEquals("{PULLSETS=1}\n1 row(s)", printed("AS pullSets", 0));
  }

  @Test
  void bulkPushSharesTheListedAppliedAndRemovedEvidenceAndDeletesTheEntity() {
    // Ordered by evidence ID: 801 is removed, and 802 and 803 are inserted on case 102, all in
    // complete push sets.
    assertEquals("{BORACTION=REMOVE_LINKED, EVIDENCEID=801, TARGETCASEID=102, STATUS=COMPLETE, SHARETYPE=PUSH, SETSTATUS=COMPLETE}\n"
      + "{BORACTION=INSERT, EVIDENCEID=802, TARGETCASEID=102, STATUS=COMPLETE, SHARETYPE=PUSH, SETSTATUS=COMPLETE}\n"
      + "{BORACTION=INSERT, EVIDENCEID=803, TARGETCASEID=102, STATUS=COMPLETE, SHARETYPE=PUSH, SETSTATUS=COMPLETE}\n3 row(s)",
      printed("ORDER BY i.evidenceID", 0));
    // Descriptor 911 keeps its fixed ID, while the copies of 902 and 903 get generated IDs,
    // matched by \d+.
    assertTrue(printed("WHERE caseID = 102", 0).matches("\\{EVIDENCEDESCRIPTORID=911, CASEID=102, STATUSCODE=EDS3, EVIDENCETYPE=ET3, SHAREDINSTANCEID=901}\n"
      + "\\{EVIDENCEDESCRIPTORID=\\d+, CASEID=102, STATUSCODE=EDS1, EVIDENCETYPE=ET2, SHAREDINSTANCEID=902}\n"
      + "\\{EVIDENCEDESCRIPTORID=\\d+, CASEID=102, STATUSCODE=EDS1, EVIDENCETYPE=ET2, SHAREDINSTANCEID=903}\n3 row\\(s\\)"), out);
    // No entity rows may remain after the bulk push.
    assertEquals("{ENTITIES=0}\n1 row(s)", printed("AS entities", 0));
  }

  @Test
  void manualEnactmentWritesAnOpenShareSetThatTheCallerEnactsAndZeroWithoutAMember() {
    // Manual enactment writes an OPEN set with zero items for each member and leaves enacting to
    // the caller.
    assertEquals("{STATUS=OPEN, CONCERNROLEID=501, ITEMS=0}\n{STATUS=OPEN, CONCERNROLEID=502, ITEMS=0}\n2 row(s)",
      printed("AS items FROM AESShareSet", 0));
    // Once enacted, the same four items as in the automatic pull are complete.
    assertEquals("{STATUS=COMPLETE, BORACTION=INSERT, EVIDENCEID=802}\n{STATUS=COMPLETE, BORACTION=INSERT, EVIDENCEID=803}\n"
      + "{STATUS=COMPLETE, BORACTION=INSERT, EVIDENCEID=821}\n{STATUS=COMPLETE, BORACTION=CASEWORKER_REVIEW, EVIDENCEID=822}\n"
      + "4 row(s)", printed("SELECT s.status, p.borAction", 0));
    assertDeliveredToBoth(106);
    // The second process call, made without a member, must print 0.
    assertEquals("0", printed("AESShareSetPullManualEnactment.process", 1));
  }
}
