package norvora.aes.sl.bor.resolver.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.BORUtil;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverInput;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.SuccessionIDAndStatus;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.intf.EvidenceController;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidencePeriod;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseStartDate;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;
import norvora.util.type.DateRange;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * The chain link that determines the action to take based on the evidence period
 * and case participants period. It checks if the dates of evidence and case
 * participants overlap
 */
public class DetermineActionBasedOnPeriod implements ResolverChainLink {

  @Inject
  BORUtil util;

  @Override
  public boolean isRequired(ResolveParameter resolveParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    // Runs when no earlier link has chosen an action, or when that action is manual intervention.
    // Either one may then be replaced by the period result.
    return (output.getAction().equals("")
      || output.getAction().equals(AESBORACTION.MANUAL_INTERVENTION));
  }

  @Override
  public void resolve(ResolveParameter resolverParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    EvidenceRecordResolverInput input = resolverParameter.getInput();

    // With a head or member of the evidence on the target case, participant periods are compared.
    // Otherwise the target case start date is used. In both branches the action changes only when
    // nothing overlaps, so an empty or manual intervention action is otherwise kept.
    if (membersExistOnTargetCase(input)) {
      if (!doesEvidencePeriodOverlapWithMemberCaseParticipantOnTarget(input)) {
        output.setAction(
          AESBORACTION.EVIDENCE_AND_MEMBER_PARTICIPANT_PERIOD_DONT_OVERLAP);
      }
    } else {
      // If members does not exists on case, then use evidence period against the case start date.
      if (!isEvidencePeriodWithinFifteenMonths(input)) {
        output.setAction(
          AESBORACTION.EVIDENCE_AND_MEMBER_PARTICIPANT_PERIOD_DONT_OVERLAP);
      }
    }
  }

  /**
   * To check if any of the evidence participants are Head and Member of household participants on the Case.
   * 
   * @throws InformationalException
   * @throws AppException
   *
   */
  boolean membersExistOnTargetCase(EvidenceRecordResolverInput input)
    throws AppException, InformationalException {

    boolean membersExistOnTargetCase = false;

    // Read the CPRs related to evidence record
    EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = input.getSourceEvidenceID();
    evidenceKey.evidenceType = input.getSourceEvidenceTypeCode();
    final CaseParticipantRoleDtlsList evidenceRelatedCPRs =
      util.readCaseParticipantsRelatedToEvidence(evidenceKey);

    // remove non-head or non-members from the list
    for (int i = 0; i < evidenceRelatedCPRs.dtls.size(); i++) {
      // Only PRIMARY and MEMBER role types are kept, and the list is filtered in place.
      if (!evidenceRelatedCPRs.dtls.item(i).typeCode
        .equals(CASEPARTICIPANTROLETYPE.PRIMARY)
        && !evidenceRelatedCPRs.dtls.item(i).typeCode
          .equals(CASEPARTICIPANTROLETYPE.MEMBER)) {
        evidenceRelatedCPRs.dtls.remove(i);
        // Step back so that the entry that shifted into slot i after the removal is also tested.
        i--;
      }
    }

    // With no head or member on the evidence, the target case is not read and the result stays
    // false.
    if (!evidenceRelatedCPRs.dtls.isEmpty()) {
      final CaseParticipantRoleDtlsList targetCaseCPRs =
        util.readCaseParticipantForCase(input.getTargetCaseID());

      // Participant role IDs go into a set so that each target case role is matched with one
      // lookup.
      Set<Long> inputCPRs = new HashSet<Long>();
      for (CaseParticipantRoleDtls dtls : evidenceRelatedCPRs.dtls) {
        inputCPRs.add(dtls.participantRoleID);
      }

      for (CaseParticipantRoleDtls cpr : targetCaseCPRs.dtls) {
        // One shared participant role ID is enough, so the scan stops at the first match.
        if (inputCPRs.contains(cpr.participantRoleID)) {
          membersExistOnTargetCase = true;
          break;
        }
      }
    }

    return membersExistOnTargetCase;
  }

  /**
   * To check if the evidence period, or the period of any evidence in its
   * succession, overlaps with the period of a head or member case participant
   * of the evidence on the target Case.
   * 
   * @throws InformationalException
   * @throws AppException
   *
   */
  boolean doesEvidencePeriodOverlapWithMemberCaseParticipantOnTarget(
    EvidenceRecordResolverInput input)
    throws AppException, InformationalException {

    boolean result = false;

    final EvidenceController evidenceControllerObj =
      EvidenceControllerFactory.newInstance();

    final CaseParticipantRoleDtlsList targetCaseCPRs =
      util.readCaseParticipantForCase(input.getTargetCaseID());

    // Read evidence period
    EvidencePeriod evidencePeriod = util.readEvidencePeriod(input);

    // Read the CPRs related to evidence record
    EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = input.getSourceEvidenceID();
    evidenceKey.evidenceType = input.getSourceEvidenceTypeCode();
    final CaseParticipantRoleDtlsList evidenceRelatedCPRs =
      util.readCaseParticipantsRelatedToEvidence(evidenceKey);

    // remove non-head or non-members from the list
    for (int i = 0; i < evidenceRelatedCPRs.dtls.size(); i++) {
      if (!evidenceRelatedCPRs.dtls.item(i).typeCode
        .equals(CASEPARTICIPANTROLETYPE.PRIMARY)
        && !evidenceRelatedCPRs.dtls.item(i).typeCode
          .equals(CASEPARTICIPANTROLETYPE.MEMBER)) {
        evidenceRelatedCPRs.dtls.remove(i);
        // This is the same in-place filter as in membersExistOnTargetCase. The decrement re-tests
        // the entry that shifted into slot i.
        i--;
      }
    }

    Set<Long> inputCPRs = new HashSet<Long>();
    for (CaseParticipantRoleDtls dtls : evidenceRelatedCPRs.dtls) {
      inputCPRs.add(dtls.participantRoleID);
    }

    // Get the evidence successions
    EvidenceDescriptorDtlsList evidenceDescriptorDtlsList =
      getEvidenceSuccessions(input);

    // If evidence has succession, loop through all.
    if (evidenceDescriptorDtlsList.dtls.size() > 1) {

      // Each active record in the succession is checked with its own period. The result is true if
      // any one of them overlaps a matching participant on the target.
      for (EvidenceDescriptorDtls dtls : evidenceDescriptorDtlsList.dtls) {

        // Get the evidence period
        EIEvidenceKey key = new EIEvidenceKey();
        key.evidenceID = dtls.relatedID;
        key.evidenceType = dtls.evidenceType;
        // assign overwrites the period first read for the source evidence with this record's
        // period.
        evidencePeriod.assign(evidenceControllerObj.getPeriodForEvidenceRecord(
          key));

        // check against the all participants.
        for (CaseParticipantRoleDtls cpr : targetCaseCPRs.dtls) {
          // A target case role counts only if it is also a head or member role on the evidence.
          if (inputCPRs.contains(cpr.participantRoleID)
            && doesEvidenceAndCPRPeriodOverlap(evidencePeriod, cpr)) {
            result = true;
          }
        }
      }
    } else {

      // check against the all participants.
      for (CaseParticipantRoleDtls cpr : targetCaseCPRs.dtls) {
        // With at most one active record in the succession, only the source evidence period read
        // at the start is compared.
        if (inputCPRs.contains(cpr.participantRoleID)
          && doesEvidenceAndCPRPeriodOverlap(evidencePeriod, cpr)) {
          return true;
        }
      }
    }
    return result;
  }

  /**
   * Retrieves evidence successions based on the source evidence ID and type.
   *
   * @param input An EvidenceRecordResolverInput object containing the source evidence information.
   * @return An EvidenceDescriptorDtlsList object containing details of the selected evidence successions.
   * @throws AppException If an application-related error occurs.
   * @throws InformationalException If an informational error occurs.
   */
  EvidenceDescriptorDtlsList getEvidenceSuccessions(
    EvidenceRecordResolverInput input)
    throws AppException, InformationalException {

    final EvidenceDescriptor evidenceDescriptor =
      EvidenceDescriptorFactory.newInstance();

    RelatedIDAndEvidenceTypeKey relatedIdAndEvidenceTypeKey =
      new RelatedIDAndEvidenceTypeKey();
    relatedIdAndEvidenceTypeKey.relatedID = input.getSourceEvidenceID();
    relatedIdAndEvidenceTypeKey.evidenceType = input.getSourceEvidenceTypeCode();

    // The source record's succession ID selects the active descriptors that share it.
    final long successionID = evidenceDescriptor
      .readByRelatedIDAndType(relatedIdAndEvidenceTypeKey).successionID;

    SuccessionIDAndStatus successionIdKey = new SuccessionIDAndStatus();
    successionIdKey.successionID = successionID;

    return evidenceDescriptor.searchActiveBySuccessionID(successionIdKey);
  }

  /**
   * Determines whether the evidence period is within 15 months before the start date of the case.
   * If there are no members on the Case, check the evidence dates are within 15 months before the Case start date.
   * If there are multiple succeeded evidence, then check each evidence dates are within 15 months before the Case start date.
   * 
   * @param input The EvidenceRecordResolverInput containing information about the source evidence and target case.
   * @return true if the evidence period is within the specified time frame, false otherwise
   * @throws AppException If an application exception occurs.
   * @throws InformationalException If an informational exception occurs.
   */
  boolean isEvidencePeriodWithinFifteenMonths(EvidenceRecordResolverInput input)
    throws AppException, InformationalException {

    boolean result = false;

    // read evidence record start and end dates
    EvidencePeriod evidencePeriod = new EvidencePeriod();
    final EvidenceController evidenceControllerObj =
      EvidenceControllerFactory.newInstance();
    EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = input.getSourceEvidenceID();
    evidenceKey.evidenceType = input.getSourceEvidenceTypeCode();
    // This source period is the one compared when the succession holds at most one active record.
    evidencePeriod
      .assign(evidenceControllerObj.getPeriodForEvidenceRecord(evidenceKey));

    // Read the start date of the target case
    final CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = input.getTargetCaseID();
    final CaseStartDate caseStartDate =
      CaseHeaderFactory.newInstance().readStartDate(caseHeaderKey);

    // Get the evidence successions
    EvidenceDescriptorDtlsList evidenceDescriptorDtlsList =
      getEvidenceSuccessions(input);

    // With more than one active record, each record's own period is tried against the case start
    // window, and any overlap makes the result true.
    if (evidenceDescriptorDtlsList.dtls.size() > 1) {

      for (EvidenceDescriptorDtls dtls : evidenceDescriptorDtlsList.dtls) {

        // Get the evidence period
        EIEvidenceKey key = new EIEvidenceKey();
        key.evidenceID = dtls.relatedID;
        key.evidenceType = dtls.evidenceType;
        evidencePeriod.assign(evidenceControllerObj.getPeriodForEvidenceRecord(
          key));

        if (doesEvidenceAndCaseStartPeriodOverlap(evidencePeriod,
          caseStartDate)) {
          result = true;
        }
      }
    } else {
      result = doesEvidenceAndCaseStartPeriodOverlap(evidencePeriod,
        caseStartDate);
    }

    return result;
  }

  /**
   * Determines whether the evidence period overlaps with the open-ended period
   * starting on the first day of the month 15 months before the case start date.
   *
   * @param evidencePeriod The EvidencePeriod containing the start and end dates of the evidence.
   * @param caseStartDate The CaseStartDate containing the start date of the case.
   * @return true if the evidence period overlaps with that period, false otherwise.
   */
  boolean doesEvidenceAndCaseStartPeriodOverlap(EvidencePeriod evidencePeriod,
    CaseStartDate caseStartDate) {

    DateRange evidenceDateRange =
      new DateRange(evidencePeriod.startDate, evidencePeriod.endDate);

    // calculate 15 months before start date
    Calendar calendar = caseStartDate.startDate.getCalendar();
    // Moving to the first of the month before subtracting makes the window start on a month
    // boundary. A case start of 20 March becomes 1 March, then 1 December fifteen months earlier,
    // and Calendar rolls the year back.
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    calendar.add(Calendar.MONTH, -15);

    DateRange cprDateRange = new DateRange(new Date(calendar), null);

    return evidenceDateRange.overlapsWith(cprDateRange);
  }

  /**
   * The method checks if the input evidence dates overlap with the CPR period,
   * whose start is moved back to the first day of the month 15 months earlier.
   *
   * @param evidencePeriod The EvidencePeriod containing the start and end dates of the evidence.
   * @param caseParticipantDtls The CaseParticipantRoleDtls object containing the fromDate and toDate of the case participant.
   * @return true if the evidence period overlaps with the case participant period, false otherwise.
   */
  public boolean doesEvidenceAndCPRPeriodOverlap(
    EvidencePeriod evidencePeriod, CaseParticipantRoleDtls caseParticipantDtls) {

    DateRange evidenceDateRange =
      new DateRange(evidencePeriod.startDate, evidencePeriod.endDate);

    // calculate 15 months before the Case Participant Start Date
    Calendar calendar = caseParticipantDtls.fromDate.getCalendar();
    // This is the same month-boundary shift as for the case start. A participant from 14 July
    // gives a range that starts on 1 April of the previous year.
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    calendar.add(Calendar.MONTH, -15);

    // The participant's own toDate stays as the end, so only the start of the range is widened.
    DateRange cprDateRange =
      new DateRange(new Date(calendar), caseParticipantDtls.toDate);

    return evidenceDateRange.overlapsWith(cprDateRange);
  }

}
