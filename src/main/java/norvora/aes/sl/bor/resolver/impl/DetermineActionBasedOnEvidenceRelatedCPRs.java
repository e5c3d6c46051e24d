package norvora.aes.sl.bor.resolver.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.BORUtil;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverInput;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.aes.sl.impl.ConfigUtil;
import norvora.codetable.RECORDSTATUS;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

import java.util.Map;

/*
 * It determines the corresponding action for participants of Case, evidence.
 */
public class DetermineActionBasedOnEvidenceRelatedCPRs
  implements ResolverChainLink {

  /* Utility for processing participants. */
  @Inject
  private BORUtil util;

  /* Map of DetermineCaseParticipantOnCase objects. */
  @Inject
  private Map<DetermineCaseParticipantOnCaseKey, DetermineCaseParticipantOnCase> determineCaseParticipantOnCase;

  /*
   * (non-Javadoc)
   * 
   * It invokes the link only if there is no action set from the last link in
   * the chain.
   * 
   * @param resolveParameter Common information for various Links.
   * 
   * @param output - Contains the details of share target if exists and
   * corresponding action.
   */
  @Override
  public boolean isRequired(ResolveParameter resolveParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {
    // Runs only when earlier links left the action empty. getAction() must not return null here.
    return output.getAction().isEmpty();
  }

  /*
   * (non-Javadoc)
   * 
   * Checks if a special case participant determinator exists to handle the role
   * of the case participant, it will be used to resolve the case CP role.
   * Otherwise it will use the generic resolver to resolve the case CP role.
   * 
   * @param resolveParameter Common information for various Links.
   * 
   * @param output - Contains the action set by the last link.
   */
  @Override
  public void resolve(ResolveParameter resolverParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    // A handler registered for the target case type and evidence type fully replaces the generic
    // compute below.
    final DetermineCaseParticipantOnCase mapTo =
      determineSpecialResolverSharingTargetCase(resolverParameter);

    if (mapTo != null) {

      output.setAction(
        mapTo.compute(resolverParameter.getInput()));

    } else {

      output.setAction(
        compute(resolverParameter.getInput()));
    }
  }

  /**
   * Determine the special resolver case handler for the case type and
   * evidence type of the target, if one exists.
   * 
   * @param resolverParameter Common information for various Links.
   * @return The special resolver case handler, or null if none is registered.
   * @throws AppException
   * @throws InformationalException
   */
  private DetermineCaseParticipantOnCase determineSpecialResolverSharingTargetCase(
    final ResolveParameter resolverParameter)
    throws AppException, InformationalException {

    // The lookup is keyed by target case type and target evidence type. It yields null when no
    // handler is bound for that pair.
    final DetermineCaseParticipantOnCaseKey keyTo =
      new DetermineCaseParticipantOnCaseKey();
    // Set the case type code of the target case.
    keyTo.setCaseType(new ConfigUtil()
      .getCaseTypeCode(
        resolverParameter.getInput().getTargetCaseID())
      .caseTypeCode);
    keyTo.setEvidenceType(
      resolverParameter.getInput().getTargetEvidenceTypeCode());

    return determineCaseParticipantOnCase.get(keyTo);
  }

  /**
   * It checks whether participants related to the evidence are active members
   * on the target case or not. If any participant is not member on the target
   * case then it will return the action PARTICIPANTS_NOT_ON_CASE.
   * 
   * @param input
   * @return corresponding action
   * @throws InformationalException
   * @throws AppException
   */
  public String compute(final EvidenceRecordResolverInput input)
    throws AppException, InformationalException {

    // Get evidence related participant role IDs for the evidence ID
    // and evidence type.
    EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = input.getSourceEvidenceID();
    evidenceKey.evidenceType = input.getSourceEvidenceTypeCode();
    CaseParticipantRoleDtlsList evidenceRelatedCPRs =
      util.readCaseParticipantsRelatedToEvidence(evidenceKey);

    // If there are no case participant then don't take any action.
    if (evidenceRelatedCPRs.dtls.isEmpty()) {
      // With no related participants, no action is set and later links decide.
      return "";
    }

    // Remove the participants that are not also members.
    for (int i = 0; i < evidenceRelatedCPRs.dtls.size(); i++) {

      if (!util.isCaseParticipantAlsoAMember(
        (CaseParticipantRoleDtls) evidenceRelatedCPRs.dtls.item(i))) {
        // Stepping back makes the element shifted into slot i get checked next. Without it, the
        // entry after each removed one would be skipped.
        evidenceRelatedCPRs.dtls.remove(i);
        i--;
      }
    }

    // Every related participant failed the "also a member" check.
    if (evidenceRelatedCPRs.dtls.isEmpty()) {
      return AESBORACTION.MANUAL_INTERVENTION;
    }
    // Re-read the evidence related CPRs, as the list above was modified.
    evidenceRelatedCPRs =
      util.readCaseParticipantsRelatedToEvidence(evidenceKey);

    // Fetch all the case participants of the target case.
    CaseParticipantRoleDtlsList targetCaseParticipantRoleDtlsList =
      util.readCaseParticipantForCase(input.getTargetCaseID());

    // Check if any participant is not present on target case.
    for (CaseParticipantRoleDtls evidenceCPR : evidenceRelatedCPRs.dtls) {
      // Participants that are neither members nor "also a member" are not checked against the
      // target. The first member missing from the target case returns at once.
      if ((util.isCaseParticipantAMember(evidenceCPR)
        || util.isCaseParticipantAlsoAMember(evidenceCPR)) && // Check if
                                                              // evidenceCPR is
                                                              // active on target
                                                              // case
        !isParticipantActiveMemberOnCase(evidenceCPR.participantRoleID,
          targetCaseParticipantRoleDtlsList)) {
        // One of the participant is not present on target case and has failed.
        return AESBORACTION.PARTICIPANTS_NOT_ON_CASE;
      }
    }

    // All checked participants are active on the target case, so the action stays empty.
    return "";

  }

  /*
   * checking if a active member of case participant exists on the case
   */
  boolean isParticipantActiveMemberOnCase(final long participantRoleID,
    final CaseParticipantRoleDtlsList cprsOnCase)
    throws AppException, InformationalException {

    // A match needs the same participant role ID, a member role and an active record.
    for (CaseParticipantRoleDtls caseParticipantRoleDtls : cprsOnCase.dtls) {
      if (caseParticipantRoleDtls.participantRoleID == participantRoleID
        && (util.isCaseParticipantAMember(caseParticipantRoleDtls))
        && isCaseParticipantActive(caseParticipantRoleDtls)) {
        return true;
      }
    }

    return false;
  }

  /*
   * Checking the status of Case Participant
   */
  boolean isCaseParticipantActive(final CaseParticipantRoleDtls cpr) {

    // Active means NORMAL status with no end date, the zero date, or an end date strictly after
    // today. A role ending today counts as inactive.
    if (cpr.recordStatus.equals(RECORDSTATUS.NORMAL) && (cpr.toDate == null
      || cpr.toDate.equals(Date.kZeroDate) || cpr.toDate.after(Date.getCurrentDate()))) {
      return true;
    }

    return false;
  }
}
