package norvora.aes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Pull on a new member, bulk push through the datastore, manual pull enactment: one run of examples/pull.txt. */
class PullTest {

  private static String out;

  @BeforeAll
  static void runExample() throws Exception {
    out = ScriptRun.run(Files.readString(Path.of("examples/pull.txt")));
    assertFalse(out.contains("ERROR"), out);
  }

  private static String printed(String text, int n) {
    return ScriptRun.printed(out, text, n);
  }

  @Test
  void newMemberPullsTheEvidenceOnlyIntoATargetedCaseWhereSharingIsNotStopped() {
    assertTrue(printed("FROM AESShareSetPull", 0).matches("\\{SHARESETID=\\d+, CONCERNROLEID=501, SOURCECASEID=103}\n1 row\\(s\\)"), out);
    String plans = printed("WHERE s.shareType = 'PULL'", 0);
    assertEquals("{BORACTION=INSERT, SOURCECASEID=101, EVIDENCEID=802, TARGETCASEID=103, STATUS=COMPLETE, SETSTATUS=COMPLETE}\n"
      + "{BORACTION=INSERT, SOURCECASEID=101, EVIDENCEID=803, TARGETCASEID=103, STATUS=COMPLETE, SETSTATUS=COMPLETE}\n2 row(s)", plans);
    String delivered = printed("WHERE caseID IN (102, 103)", 0);
    assertTrue(delivered.matches("(?s).*CASEID=103, STATUSCODE=EDS2, EVIDENCETYPE=ET2, SHAREDINSTANCEID=902}\n"
      + ".*CASEID=103, STATUSCODE=EDS2, EVIDENCETYPE=ET2, SHAREDINSTANCEID=903}\n5 row\\(s\\)"), delivered);
    // Cases 104 (no configuration targets it) and 105 (sharing stopped) got no pull share set.
    assertEquals("{PULLSETS=1}\n1 row(s)", printed("AS pullSets", 0));
  }

  @Test
  void bulkPushSharesTheListedAppliedAndRemovedEvidenceAndDeletesTheEntity() {
    assertEquals("{BORACTION=REMOVE_LINKED, EVIDENCEID=801, TARGETCASEID=102, STATUS=COMPLETE, SHARETYPE=PUSH, SETSTATUS=COMPLETE}\n"
      + "{BORACTION=INSERT, EVIDENCEID=802, TARGETCASEID=102, STATUS=COMPLETE, SHARETYPE=PUSH, SETSTATUS=COMPLETE}\n"
      + "{BORACTION=INSERT, EVIDENCEID=803, TARGETCASEID=102, STATUS=COMPLETE, SHARETYPE=PUSH, SETSTATUS=COMPLETE}\n3 row(s)",
      printed("ORDER BY i.evidenceID", 0));
    String onCase102 = printed("WHERE caseID IN (102, 103)", 0);
    assertTrue(onCase102.startsWith("{EVIDENCEDESCRIPTORID=911, CASEID=102, STATUSCODE=EDS3, EVIDENCETYPE=ET3, SHAREDINSTANCEID=901}\n")
      && onCase102.contains("CASEID=102, STATUSCODE=EDS1, EVIDENCETYPE=ET2, SHAREDINSTANCEID=902}")
      && onCase102.contains("CASEID=102, STATUSCODE=EDS1, EVIDENCETYPE=ET2, SHAREDINSTANCEID=903}"), onCase102);
    assertEquals("{ENTITIES=0}\n1 row(s)", printed("AS entities", 0));
  }

  @Test
  void manualEnactmentReturnsAShareSetWhoseProcessHasNotRunAndZeroWithoutAMember() {
    String id = printed("AESShareSetPullManualEnactment.process", 0);
    assertEquals("{SHARESETID=" + id + ", STATUS=OPEN, SOURCECASEID=106, ITEMS=0}\n1 row(s)", printed("p.sourceCaseID = 106", 0));
    assertEquals("0", printed("AESShareSetPullManualEnactment.process", 1));
  }
}
