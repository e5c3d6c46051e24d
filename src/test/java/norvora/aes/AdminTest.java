/*
 * Runs examples/admin.txt once before any test and checks its captured output for the
 * configuration wizard, the listings, create and cancel, and the validation of logically
 * equivalent rules. Every test only reads the shared output string, so the tests do not depend on
 * each other's order. Each check finds one command's output by its text and occurrence, then
 * asserts on JSON fragments or SQL row dumps.
 */
package norvora.aes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The sharing administration jobs, over one run of examples/admin.txt. */
class AdminTest {

  private static String out;

  @BeforeAll
  static void runExample() throws Exception {
    // The relative path resolves against the working directory, so the tests must run from the
    // directory that holds examples.
    out = ScriptRun.run(Files.readString(Path.of("examples/admin.txt")));
  }

  private static String printed(String text, int n) {
    // n picks which occurrence of the text to read, counting from 0; listEvidenceSharingConfigFlow
    // is read at both 0 and 1.
    return ScriptRun.printed(out, text, n);
  }

  @Test
  void wizardSavesItsPagesAndCreatesTheConfigurations() {
    assertTrue(printed("readSourceAndTargetPage", 0).contains("{\"sharingPartyID\":2}"), out);
    // The first save is expected to fail because no target was chosen, so its whole output is the
    // error line.
    assertEquals("ERROR: InformationalException: A target must be selected.",
      printed("saveSourceAndTargetPage", 0));
    String identicalPage = printed("readIdenticalEvidencesPage", 0);
    assertTrue(identicalPage.contains("{\"evidenceType\":\"Expense\",\"evidenceTypeCode\":\"ET2\"}")
      && identicalPage.contains("\"targetName\":\"South - Product Delivery\""), identicalPage);
    assertTrue(printed("readLEEvidencesPage", 0).contains("\"listTargetDetails\":{\"listDetails\":[{\"evidenceType\":\"Income\""));
    // The first sql dump lists the created configurations; besides the two rows checked below,
    // exactly one more row must exist.
    String created = printed("> sql", 0);
    assertTrue(created.contains("SOURCEEVIDENCETYPE=ET1, TARGETEVIDENCETYPE=ET3, SHAREDTYPE=EST2"), created);
    assertTrue(created.contains("SOURCEEVIDENCETYPE=ET2, TARGETEVIDENCETYPE=ET2, SHAREDTYPE=EST1, "
      + "TRUSTEDSOURCE=YES, AUTOACCEPTIND=true, AUTOACTIVATEIND=true"), created);
    assertTrue(created.endsWith("3 row(s)"), created);
  }

  @Test
  void flowsConfigurationsNamesAndAvailableTypes() {
    String flows = printed("listEvidenceSharingConfigFlow", 0);
    // Exactly one flow is listed here, counted by occurrences of its identifier key.
    assertEquals(1, ScriptRun.count(flows, "evidenceBrokerConfigID"), flows);
    assertTrue(flows.contains("\"sourceCategoryTypeDesc\":\"North (IC)\",\"targetCategoryTypeDesc\":\"South (PD)\""));
    assertTrue(printed("readEvidenceSharingConfigDetails", 0)
      .endsWith("\"sourceEvidenceTypeDesc\":\"Income\",\"targetEvidenceTypeDesc\":\"Income Payment\"}"));
    assertEquals(3, ScriptRun.count(printed("listEvidenceTypesSharingConfigDetails", 0), "\"sharedType\""));
    assertEquals(2, ScriptRun.count(printed("listIdenticalEvidenceTypeDetails", 0), "\"sharedType\":\"EST1\""));
    assertEquals(1, ScriptRun.count(printed("listLogicallyEEvidenceTypeDetails", 0), "\"sharedType\""));
    assertEquals("{\"sourceName\":\"North - Integrated Case\",\"targetName\":\"South - Product Delivery\"}",
      printed("getSourceAndTargetDesc", 0));
    String identical = printed("listIdenticalEvidenceTypesAvailableForSharing", 0);
    assertFalse(identical.contains("\"ET1\"") || identical.contains("\"ET2\""), identical);
    assertTrue(identical.contains("\"evidenceTypeCode\":\"ET3\""), identical);
    assertEquals(2, ScriptRun.count(printed("listLogicEEvidenceTypesAvailableForSharing", 0), "\"ET2\""));
  }

  @Test
  void createOnlyTrustsATrustedSourceAndCancelEndsTheWholeFlow() {
    // A newly created identical configuration must come back untrusted, with automatic accept and
    // activate both off.
    assertTrue(printed("createIdenticalEvidenceSharingConfig", 0)
      .contains("\"trustedSource\":\"NO\",\"autoAcceptInd\":false,\"autoActivateInd\":false"));
    assertTrue(printed("listEvidenceSharingConfigFlow", 1).startsWith(
      "{\"dtls\":[{\"evidenceBrokerConfigID\":100003,\"sourceCategoryTypeDesc\":\"South (PD)\""));
    // In the third sql dump, the counts of 3 RST2 rows and 2 RST1 rows pin the record status of
    // every row after the cancel.
    String rows = printed("> sql", 2);
    assertEquals(3, ScriptRun.count(rows, "RECORDSTATUS=RST2"), rows);
    assertEquals(2, ScriptRun.count(rows, "RECORDSTATUS=RST1"), rows);
  }

  @Test
  void logicallyEquivalentRulesMustMatchTheSchemaAndModifyReplacesThem() {
    // bad.xml fails validation, so the create prints only the error line.
    assertEquals("ERROR: InformationalException: The sharing rules file bad.xml is not valid.",
      printed("createLogicallyEquivalentEvidenceSharingConfig", 0));
    // The second sql dump must end with the modified row at version 2, holding payment2.xml and
    // its mapping, then a count of 2 rows.
    String south = printed("> sql", 1);
    assertTrue(south.endsWith("SHAREDTYPE=EST2, AUTOACCEPTIND=false, LOGICESHARINGRULESFILENAME=payment2.xml, "
      + "LOGICESHARINGRULES=<EvidenceMapping source='ET3' target='ET1'><Mapping source='amount' "
      + "target='amount'/></EvidenceMapping>, RECORDSTATUS=RST1, VERSIONNO=2}\n2 row(s)"), south);
  }
}
