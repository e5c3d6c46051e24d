package norvora.aes.sl.delivery.processor.impl;

import norvora.aes.sl.bor.impl.BORSourceEvidence;
import norvora.aes.sl.bor.impl.BORUtil;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.PAIDEMPLOYMENTTYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.EmploymentFactory;
import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.fact.EmploymentWorkingHourFactory;
import norvora.core.sl.entity.struct.CaseParticipantRoleCaseAndTypeKey;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.entity.struct.CaseParticipantRoleIDDetails;
import norvora.core.sl.entity.struct.CaseParticipantRoleIDDetailsList;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.entity.struct.EmploymentWorkingHourRMDetails;
import norvora.core.sl.entity.struct.EmploymentWorkingHourRMDetailsList;
import norvora.core.sl.entity.struct.EmploymentWorkingHourReadmultiKey;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.EmploymentAndStatusReadMultiKey;
import norvora.core.struct.EmploymentReadMultiDtls;
import norvora.core.struct.EmploymentReadMultiDtlsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.language.Soundex;

/**
 * Access to employment data related to the source evidence
 */
public class PaidEmploymentImpl implements PaidEmployment {

  /**
   * These are the only target attribute names findTargetAttributeValue recognises. Any other name
   * yields null.
   */
  private static final String kEmploymentID = "employmentID"; //$NON-NLS-1$
  private static final String kEmploymentType = "employmentType"; //$NON-NLS-1$
  private static final String kEmpCaseParticipantRoleID =
    "empCaseParticipantRoleID"; //$NON-NLS-1$

  /**
   * Working-hour values at or above this count as full time, e.g. 32 gives FULL_TIME and 31 gives
   * PART_TIME.
   */
  private static final int kFullTimeEmploymentThreshold = 32;

  /**
   * {@inheritDoc}
   */
  @Override
  public Object
    getDetails(final GetPaidEmploymentDetailsKey getPaidEmploymentDetailsKey)
      throws AppException, InformationalException {

    // The source evidence descriptor is found by the share item's evidence ID and type.
    final RelatedIDAndEvidenceTypeKey rmKey = new RelatedIDAndEvidenceTypeKey();
    rmKey.evidenceType = getPaidEmploymentDetailsKey.shareItemDtls.evidenceType;
    rmKey.relatedID = getPaidEmploymentDetailsKey.shareItemDtls.evidenceID;
    final EvidenceDescriptorDtls descriptor =
      EvidenceDescriptorFactory.newInstance().readByRelatedIDAndType(rmKey);

    final BORSourceEvidence borEvidence =
      new BORSourceEvidence(descriptor, 0L);

    // Find attribute for employer name. There only ever will be one match
    final Map<String, String> map = borEvidence.getAttributeMap();
    final Set<String> keys = map.keySet();
    // Map keys are unique, so at most one key equals the rule's source attribute name. The method
    // returns null when no key matches or no employment matches the employer name.
    for (final String k : keys) {
      if (k.equals(getPaidEmploymentDetailsKey.rule.getSourceAttributeName())) {
        final EmploymentReadMultiDtls employment =
          findMatchingEmployment(map.get(k),
            getPaidEmploymentDetailsKey.shareItemDtls);
        if (employment != null) {
          return findTargetAttributeValue(
            getPaidEmploymentDetailsKey.targetCaseID,
            getPaidEmploymentDetailsKey.rule.getTargetAttributeName(),
            employment);
        }
      }
    }

    return null;
  }

  /**
   * Get actual attribute value - the target attribute name either matches the
   * field name of the paid employment evidence or it is used to determine one
   * of a number of specific data
   *
   * @param targetAttrName
   *          Name of the attribute to obtain a cross evidence value for
   * @param dtls
   *          Source employment details
   * @param targetCaseID
   *          Identifier of the case the evidence is copied into
   * @return Attribute value
   */
  Object findTargetAttributeValue(final long targetCaseID,
    final String targetAttrName, final EmploymentReadMultiDtls dtls)
    throws AppException, InformationalException {

    if (kEmploymentID.equals(targetAttrName)) {
      return dtls.employmentID;
    }
    if (kEmploymentType.equals(targetAttrName)) {
      return findEmploymentType(dtls);
    }
    if (kEmpCaseParticipantRoleID.equals(targetAttrName)) {
      return findEmployerCPR(targetCaseID, dtls);
    }

    return null;
  }

  /**
   * Finds the participant role of the employer on the SC case.
   *
   * @param targetCaseID
   *          The SC case into which evidence is being copied
   * @param employment
   *          The employment being copied
   * @return identifier of the employer participant role
   */
  Long findEmployerCPR(final long targetCaseID,
    final EmploymentReadMultiDtls employment) throws AppException,
      InformationalException {
    // Check if SC has already has the employment's employer as a CPR.
    final CaseParticipantRoleCaseAndTypeKey cprRMKey =
      new CaseParticipantRoleCaseAndTypeKey();
    // Only NORMAL, active EMPLOYER roles on the target case are searched.
    cprRMKey.caseID = targetCaseID;
    cprRMKey.recordStatus = RECORDSTATUS.NORMAL;
    cprRMKey.typeCode = CASEPARTICIPANTROLETYPE.EMPLOYER;
    final CaseParticipantRoleIDDetailsList cprs =
      CaseParticipantRoleFactory.newInstance().searchActiveRoleByCaseAndType(
        cprRMKey);

    // Of those, only the role of the employment's own employer is reused.
    Long employerCPR = null;
    for (final CaseParticipantRoleIDDetails details : cprs.dtls) {
      final CaseParticipantRoleKey cprKey = new CaseParticipantRoleKey();
      cprKey.caseParticipantRoleID = details.caseParticipantRoleID;
      if (employerCPR == null && CaseParticipantRoleFactory.newInstance().read(cprKey)
        .participantRoleID == employment.employerConcernRoleID) {
        employerCPR = details.caseParticipantRoleID;
      }
    }

    if (employerCPR == null) {
      // They are not a CPR yet, add them
      if (employment.employerConcernRoleID != 0) {
        // The new role starts on the current date. The returned ID is the one held in cprDtls
        // after the insert.
        final CaseParticipantRoleDtls cprDtls = new CaseParticipantRoleDtls();
        cprDtls.caseID = targetCaseID;
        cprDtls.fromDate = Date.getCurrentDate();
        cprDtls.participantRoleID = employment.employerConcernRoleID;
        cprDtls.typeCode = CASEPARTICIPANTROLETYPE.EMPLOYER;
        CaseParticipantRoleFactory.newInstance().insert(cprDtls);

        return cprDtls.caseParticipantRoleID;
      } else {
        // An employment with no employer concern role creates no role and yields 0.
        return 0l;
      }

    } else {
      // They are already a CPR of this case
      return employerCPR;
    }
  }

  /**
   * Evaluates type of source employment evidence
   * 
   * @param dtls
   *          Source employment evidence details
   * @return Employment type code
   * @throws AppException
   * @throws InformationalException
   */
  String findEmploymentType(final EmploymentReadMultiDtls dtls)
    throws AppException, InformationalException {

    final EmploymentWorkingHourReadmultiKey workingHourRMKey =
      new EmploymentWorkingHourReadmultiKey();
    workingHourRMKey.employmentID = dtls.employmentID;
    final EmploymentWorkingHourRMDetailsList workingHoursList =
      EmploymentWorkingHourFactory.newInstance().searchByEmploymentID(
        workingHourRMKey);
    // Only the first NORMAL working-hour record decides the type. Later records are ignored.
    for (final EmploymentWorkingHourRMDetails record : workingHoursList.dtls) {
      if (record.recordStatus.equals(RECORDSTATUS.NORMAL)) {
        if (record.noHoursWorked >= kFullTimeEmploymentThreshold) {
          return PAIDEMPLOYMENTTYPE.FULL_TIME;
        } else {
          return PAIDEMPLOYMENTTYPE.PART_TIME;
        }
      }
    }

    // An empty string means no NORMAL working-hour record exists for the employment.
    return "";
  }

  /**
   * Find the matching employment evidence for the employer name.
   * 
   *
   * @param employerName
   *          Name of employer on the Share item
   * @param shareItemDtls
   *          Share item details
   * @return the details of the employment to be copied into source evidence
   */
  EmploymentReadMultiDtls findMatchingEmployment(final String employerName,
    final AESShareItemDtls shareItemDtls) throws AppException,
      InformationalException {
    // If the evidence has no PRIMARY or MEMBER participant, the key keeps its default
    // concernRoleID and status.
    final EmploymentAndStatusReadMultiKey rmKey =
      findEvidenceParticipantRoleID(shareItemDtls.evidenceType,
        shareItemDtls.evidenceID);
    final EmploymentReadMultiDtlsList employments =
      EmploymentFactory.newInstance().searchActiveEmploymentsByConcernRole(
        rmKey);

    // Find employment with matching employer
    final Soundex soundex = new Soundex();
    for (final EmploymentReadMultiDtls dtls : employments.dtls) {
      // This is a phonetic match, e.g. "Smith" and "Smyth" both encode to S530 and count as the
      // same employer. The first employment that matches wins.
      if (soundex.encode(employerName).equals(soundex.encode(dtls.employerName))) {
        return dtls;
      }
    }

    return null;
  }

  /**
   * Finds the participant role ID to read multi employment.
   *
   * @param evidenceType
   *          Type of evidence
   * @param evidenceID
   *          Evidence identifier
   * @return the participant role ID to read multi employment.
   */
  EmploymentAndStatusReadMultiKey findEvidenceParticipantRoleID(
    final String evidenceType, final long evidenceID) throws AppException,
      InformationalException {
    final EmploymentAndStatusReadMultiKey rmKey =
      new EmploymentAndStatusReadMultiKey();

    final EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = evidenceID;
    evidenceKey.evidenceType = evidenceType;

    final BORUtil borUtil = new BORUtil();
    final CaseParticipantRoleDtlsList evidenceCPRs =
      borUtil.readCaseParticipantsRelatedToEvidence(evidenceKey);

    // Use the first primary or member participant found
    for (final CaseParticipantRoleDtls cpr : evidenceCPRs.dtls) {
      // The first PRIMARY or MEMBER participant in list order supplies the concern role. Status is
      // set only when one is found.
      if (cpr.typeCode.equals(CASEPARTICIPANTROLETYPE.PRIMARY)
        || cpr.typeCode.equals(CASEPARTICIPANTROLETYPE.MEMBER)) {
        rmKey.concernRoleID = cpr.participantRoleID;
        rmKey.status = RECORDSTATUS.NORMAL;
        break;
      }
    }

    return rmKey;
  }
}
