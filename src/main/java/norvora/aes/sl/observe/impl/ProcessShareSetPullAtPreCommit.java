package norvora.aes.sl.observe.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESSHARESETTYPE;
import norvora.aes.sl.entity.fact.AESShareSetFactory;
import norvora.aes.sl.entity.fact.AESShareSetPullFactory;
import norvora.aes.sl.entity.struct.AESShareSetDtls;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.entity.struct.AESShareSetPullDtls;
import norvora.aes.sl.impl.AESLogging;
import norvora.aes.sl.impl.ConfigUtil;
import norvora.codetable.CASETYPECODE;
import norvora.core.fact.CachedCaseHeaderFactory;
import norvora.core.intf.CachedCaseHeader;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.piwrapper.casemanager.impl.CaseParticipantRole;
import norvora.piwrapper.casemanager.impl.CaseParticipantRoleDAO;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.DateTime;
import norvora.util.workflow.impl.EnactmentService;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the pre-commit action
 * for when CaseParticipantRoles are modified on a target case
 */
@AccessLevel(AccessLevelType.INTERNAL)
public class ProcessShareSetPullAtPreCommit
  implements
  AESShareSetPullPreCommitAction {

  /**
   * Used to resolve each case participant role to its concern role in createShareSetPull.
   */
  @Inject
  private CaseParticipantRoleDAO caseParticipantRoleDAO;

  @Inject
  private AESLogging aesLogger;

  public ProcessShareSetPullAtPreCommit() {

    // Fills the @Inject fields when the instance is created with new.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * @param cprs
   * the Case Participant Roles being created/edited via the Participant/User.
   * @throws InformationalException
   * @throws AppException
   * --------------
   * Background processing for participants to pull evidence
   * data from AES Evidence source cases.
   * ---------------
   */

  @Override
  public void process(CaseParticipantRoleDtlsList cprs)
    throws AppException, InformationalException {

    // filter PDC
    CaseParticipantRoleDtlsList cprsCopy = filterOutPDC(cprs);

    // Nothing is logged or persisted when every role belongs to a Participant Data Case.
    if (cprsCopy.dtls.size() == 0) {
      return;
    }

    aesLogger.isAESTraceOnLogMessage(this.getClass().getName(),
      "Process Case Participant Roles added to Case ");
    for (CaseParticipantRoleDtls dtls : cprsCopy.dtls) {
      aesLogger.isAESTraceOnLogMessage(
        "CaseID " + dtls.caseID + " CaseParticipantRoleID "
          + dtls.caseParticipantRoleID);
    }

    // Sharing configuration is checked only for the first remaining role's case, and that result
    // is applied to the whole list.
    long caseID = cprsCopy.dtls.get(0).caseID;
    if (new ConfigUtil().isCaseATargetForSharing(caseID)) {
      aesLogger.isAESTraceOnLogMessage("Sharing is enabled for Case " + caseID);
    } else {
      // no sharing configured for the case
      for (CaseParticipantRoleDtls dtls : cprsCopy.dtls) {
        aesLogger.isAESTraceOnLogMessage(
          "No Sharing Configured for Case " + dtls.caseID);
      }
      // If the case is not a sharing target, no share set is created and no workflow is started.
      return;
    }

    // This runs only after the list is known to be non-empty, so a share set is always created
    // here.
    Long shareSetID = persistItems(cprsCopy);

    // Start workflow
    enactWorkflow(shareSetID);
    aesLogger.isAESTraceOnLogMessage(
      "Pull Workflow request enactment for shareSetID ", shareSetID.toString());
  }

  /**
   * ------------------
   * Process the case participant roles and create the share set without
   * enacting the workflow, so that it can be enacted later.
   * -------------------
   *
   * @param cprs
   * @return the ID of the created share set, or 0 if none was created.
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public long processWithoutEnacting(CaseParticipantRoleDtlsList cprs)
    throws AppException, InformationalException {

    // filter PDC
    CaseParticipantRoleDtlsList cprsCopy = filterOutPDC(cprs);

    // A return value of 0 tells the caller that no share set was created.
    if (cprsCopy.dtls.size() == 0) {
      return 0L;
    }

    aesLogger.isAESTraceOnLogMessage(this.getClass().getName(),
      "Process Case Participant Roles added to Case ");
    for (CaseParticipantRoleDtls dtls : cprsCopy.dtls) {
      aesLogger.isAESTraceOnLogMessage(
        "CaseID " + dtls.caseID + " CaseParticipantRoleID "
          + dtls.caseParticipantRoleID);
    }

    long caseID = cprsCopy.dtls.get(0).caseID;
    if (new ConfigUtil().isCaseATargetForSharing(caseID)) {
      aesLogger.isAESTraceOnLogMessage("Sharing is enabled for Case " + caseID);
    } else {
      // no sharing configured for the case
      for (CaseParticipantRoleDtls dtls : cprsCopy.dtls) {
        aesLogger.isAESTraceOnLogMessage(
          "No Sharing Configured for Case " + dtls.caseID);
      }
      return 0L;
    }

    Long shareSetID = persistItems(cprsCopy);
    aesLogger.isAESTraceOnLogMessage(
      "ShareSet created to be enacted later in the Intake workflow",
      shareSetID.toString());
    // Unlike process, no workflow is started here. The caller must enact it using this ID.
    return shareSetID;
  }

  /**
   *
   * @param cprs
   * @return
   * @throws InformationalException
   * @throws AppException
   * Creates the pull share set and its share set pull records.
   */
  Long persistItems(CaseParticipantRoleDtlsList cprs)
    throws AppException, InformationalException {

    // The share set is inserted before its pull rows so that each row can reference its ID.
    long shareSetID = createShareSet();
    createShareSetPull(cprs, shareSetID);
    aesLogger.isAESTraceOnLogMessage("Share Set Created ",
      String.valueOf(shareSetID), DateTime.getCurrentDateTime().toString());

    return shareSetID;
  }

  /**
   * Creates a new pull Share Set entity instance, inserts it into the
   * database and returns its ID.
   *
   * @throws InformationalException
   * @throws AppException
   *
   */

  long createShareSet() throws AppException, InformationalException {

    AESShareSetDtls shareSet = new AESShareSetDtls();
    shareSet.shareType = AESSHARESETTYPE.PULL;

    // Save the passthrough ID as the callback ID when one is present
    Object ebPassthroughID =
      TransactionInfo.getFacadeScopeObject("EBPassthroughID");
    if (ebPassthroughID != null) {
      shareSet.callbackID = (Long) ebPassthroughID;
    } // end if

    AESShareSetFactory.newInstance().insert(shareSet);

    return shareSet.shareSetID;
  }

  /**
   *
   * @param cprs
   * @param shareSetID
   * @throws InformationalException
   * @throws AppException
   * Inserts a share set pull record for each case participant role.
   */
  void createShareSetPull(CaseParticipantRoleDtlsList cprs, long shareSetID)
    throws AppException, InformationalException {

    // One struct is reused for every insert. Only concernRoleID and sourceCaseID change in each
    // pass.
    AESShareSetPullDtls shareSetPull = new AESShareSetPullDtls();
    shareSetPull.shareSetID = shareSetID;

    for (CaseParticipantRoleDtls dtls : cprs.dtls) {
      // Each role is looked up again through the DAO to reach its concern role. The list entry
      // itself holds no concern role ID.
      CaseParticipantRole cprole = (CaseParticipantRole) caseParticipantRoleDAO
        .get(dtls.caseParticipantRoleID);

      shareSetPull.concernRoleID = cprole.getConcernRole().getID();
      shareSetPull.sourceCaseID = dtls.caseID;
      AESShareSetPullFactory.newInstance().insert(shareSetPull);
    }

  }

  /**
   * @param shareSetID
   * @throws AppException
   * @throws InformationalException
   *
   * Starts workflow to process each updated share set via background
   * processing
   *
   */
  void enactWorkflow(Long shareSetID)
    throws AppException, InformationalException {

    // Generate a list of the created share sets that need processing
    List<AESShareSetKey> enactmentStructs = new ArrayList<>();
    AESShareSetKey shareSetKey = new AESShareSetKey();
    shareSetKey.shareSetID = shareSetID;
    enactmentStructs.add(shareSetKey);

    // Start the relevant workflow
    EnactmentService.startProcess("AdvancedEvidenceSharingWorkflowPull",
      enactmentStructs);
  }

  /**
   * Returns a new list without roles on Participant Data Cases. The input list is left unchanged
   * and the order is kept.
   */
  CaseParticipantRoleDtlsList filterOutPDC(CaseParticipantRoleDtlsList cprs)
    throws AppException, InformationalException {
    CaseParticipantRoleDtlsList filteredList =
      new CaseParticipantRoleDtlsList();
    // A single key is reused for every cached case header read in the loop.
    CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    CaseHeaderDtls caseHeaderDtls;

    CachedCaseHeader cachedCaseHeaderObj =
      CachedCaseHeaderFactory.newInstance();

    for (CaseParticipantRoleDtls cpr : cprs.dtls) {
      caseHeaderKey.caseID = cpr.caseID;
      caseHeaderDtls = cachedCaseHeaderObj.read(caseHeaderKey);

      // Filter out Participant Data Cases
      if (!CASETYPECODE.PARTICIPANTDATACASE
        .equals(caseHeaderDtls.caseTypeCode)) {
        filteredList.dtls.add(cpr);
      } // end if
    } // end for

    return filteredList;
  }
}
