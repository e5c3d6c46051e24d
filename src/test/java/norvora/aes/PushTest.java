/*
 * Runs the push example once before all tests, appends SQL let commands that read what the jobs
 * wrote, and keeps the printed output in one static field. Each test looks for whole 'name =
 * value' lines in that output, so the tests rely on the example's case IDs (102, 112, 122, 132,
 * 133, 141) and on each let printing its name, ' = ' and its query result.
 */
package norvora.aes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs examples/push.txt, then reads what each job left behind. */
class PushTest {

  private static String out;

  @BeforeAll
  static void share() throws Exception {
    // The first let is joined straight onto the file's text, so examples/push.txt must end with a
    // newline; the trailing empty element ends the last let with one.
    out = ScriptRun.run(Files.readString(Path.of("examples/push.txt")) + String.join("\n",
      "let insert SELECT P.borAction || '/' || P.status || '/' || S.status FROM AESDeliveryPlan P JOIN AESShareItem I ON I.shareItemID = P.shareItemID JOIN AESShareSet S ON S.shareSetID = I.shareSetID WHERE I.evidenceID = 801",
      "let actioned SELECT COUNT(*) FROM AESActionedEvidence A JOIN AESDeliveryPlan P ON P.deliveryPlanID = A.deliveryPlanID JOIN AESShareItem I ON I.shareItemID = P.shareItemID JOIN EvidenceDescriptor D ON D.relatedID = A.evidenceID WHERE I.evidenceID = 801 AND D.caseID = 102",
      "let copies SELECT COUNT(*) || '/' || COUNT(DISTINCT correctionSetID) || '/' || COUNT(DISTINCT successionID) FROM EvidenceDescriptor WHERE caseID = 102",
      "let removed SELECT statusCode FROM EvidenceDescriptor WHERE caseID = 102 ORDER BY evidenceDescriptorID DESC LIMIT 1",
      "let incoming SELECT D.statusCode || '/' || P.borAction FROM EvidenceDescriptor D, AESDeliveryPlan P WHERE D.caseID = 112 AND P.targetCaseID = 112",
      "let tasks SELECT COUNT(*) FROM Task WHERE caseID = 112",
      "let multiple SELECT COUNT(*) || '/' || COUNT(DISTINCT evidenceType) FROM EvidenceDescriptor WHERE caseID = 122 AND statusCode = 'EDS1'",
      "let resilience SELECT S.status || '/' || P.status FROM AESShareSet S JOIN AESShareItem I ON I.shareSetID = S.shareSetID JOIN AESDeliveryPlan P ON P.shareItemID = I.shareItemID WHERE P.targetCaseID = 133",
      "let survivor SELECT COUNT(*) FROM EvidenceDescriptor WHERE caseID = 132 AND statusCode = 'EDS1'",
      "let switchedOff SELECT COUNT(*) FROM AESShareItem WHERE sourceCaseID = 141", ""));
  }

  private static void saw(String line) {
    // A newline on each side matches only a whole line, so 'tasks = 1' does not pass on 'tasks =
    // 10'.
    assertTrue(out.contains("\n" + line + "\n"), line + " not in:\n" + out);
  }

  @Test
  void trustedSharingActivatesTheCopyOnTheOtherCase() {
    saw("insert = INSERT/COMPLETE/COMPLETE");
    saw("actioned = 1");
  }

  @Test
  void untrustedSharingLeavesIncomingEvidenceAndATask() {
    saw("incoming = EDS5/CASEWORKER_REVIEW");
    saw("tasks = 1");
  }

  @Test
  void correctionStaysInTheLinkedSuccessionAndRemovalFollows() {
    // Two descriptors on case 102 that share one correction set and one succession.
    saw("copies = 2/1/1");
    saw("removed = EDS3");
  }

  @Test
  void eachRecordOfAMultipleTypeIsSharedAndAnUnconfiguredTypeIsNot() {
    // Two active records on case 122 but one evidence type, so the unconfigured type added none.
    saw("multiple = 2/1");
  }

  @Test
  void aFailedDeliveryEndsInResilienceWhileTheOtherCaseIsServed() {
    saw("resilience = COMPLETEWITHRESILIENCE/COMPLETE_WITH_FAILURE_EVIDENCE_NOT_DELIVERED");
    saw("survivor = 1");
  }

  @Test
  void nothingIsSharedWhenSharingIsSwitchedOff() {
    saw("switchedOff = 0");
  }
}
