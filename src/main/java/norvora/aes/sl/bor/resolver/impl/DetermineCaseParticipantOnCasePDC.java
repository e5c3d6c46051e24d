package norvora.aes.sl.bor.resolver.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.BORUtil;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverInput;
import norvora.aes.sl.bor.impl.LogicallyEquivalentHelper;
import norvora.aes.sl.delivery.processor.impl.DeliveryPlanProcessorUtil;
import norvora.codetable.CASESTATUS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.impl.CASEPARTICIPANTROLETYPEEntry;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.infrastructure.impl.EvidenceController;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.impl.EvidenceMap;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.CaseByConcernRoleIDStatusAndTypeKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderDtlsList;
import norvora.core.struct.ConcernRoleKey;
import norvora.dynamicevidence.datastore.impl.DynamicEvidenceDatastoreFactory;
import norvora.dynamicevidence.definition.impl.RelatedCaseParticipantAttribute;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * Computes the AESCaseParticipantOnCase for participant data cases. Verifies
 * that a head or member participant of the evidence is active on the target
 * Case, and whether the target is the open participant data case of the
 * related person.
 *
 */
public class DetermineCaseParticipantOnCasePDC
  implements DetermineCaseParticipantOnCase {

  @Inject
  LogicallyEquivalentHelper logicallyEquivalentHelper;

  @Inject
  DeliveryPlanProcessorUtil processorUtil;

  @Inject
  private BORUtil util;

  /**
   * Returns "" when the evidence has no case participants, and manual intervention when none of
   * them is a head or member. Returns participants-not-on-case when no head or member is active on
   * the target. Otherwise it returns the result of the related person check.
   */
  @Override
  public String compute(EvidenceRecordResolverInput input)
    throws AppException, InformationalException {

    // Step 1: Read the CPRs related to evidence record

    EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = input.getSourceEvidenceID();
    evidenceKey.evidenceType = input.getSourceEvidenceTypeCode();
    CaseParticipantRoleDtlsList evidenceRelatedCPRs =
      util.readCaseParticipantsRelatedToEvidence(evidenceKey);

    // If there are no CPRs related to evidence return ""
    if (evidenceRelatedCPRs.dtls.isEmpty()) {
      return "";
    }

    // remove non-head or non-members from the list
    for (int i = 0; i < evidenceRelatedCPRs.dtls.size(); i++) {
      // The list is filtered in place. The decrement re-tests the entry that shifted into slot i.
      if (!util.isCaseParticipantAMember(evidenceRelatedCPRs.dtls.item(i))) {
        evidenceRelatedCPRs.dtls.remove(i);
        i--;
      }
    }

    // If none of the evidence participants is a head or member, this
    // requires manual intervention.
    if (evidenceRelatedCPRs.dtls.isEmpty()) {
      return AESBORACTION.MANUAL_INTERVENTION;
    }

    // The filter above removed the other roles from the list, so the full list is read again. The
    // loop below applies the member test itself.
    evidenceRelatedCPRs =
      util.readCaseParticipantsRelatedToEvidence(evidenceKey);

    boolean isThereAnyParticipantOnPDCTarget = false;
    final CaseParticipantRoleDtlsList targetCaseParticipantRoleDtlsList =
      util.readCaseParticipantForCase(input.getTargetCaseID());

    // Checking that there is atleast one case participant with head or
    // member type that is active on the PDC target.

    for (CaseParticipantRoleDtls evidenceCPR : evidenceRelatedCPRs.dtls) {

      // Any one head or member who is active on the target is enough.
      if (util.isCaseParticipantAMember(evidenceCPR)
        && util.isParticipantActiveMemberOnCase(evidenceCPR.participantRoleID,
          targetCaseParticipantRoleDtlsList)) {
        isThereAnyParticipantOnPDCTarget = true;
      }
    }

    if (!isThereAnyParticipantOnPDCTarget) {
      return AESBORACTION.PARTICIPANTS_NOT_ON_CASE;
    } else {

      // Calculate recommended action based on target case and the related
      // person on the evidence
      return getRecommendedActionBasedOnTargetCaseAndRelatedPersonPDC(input,
        evidenceKey);
    }
  }

  /**
   * Calculates and returns the recommended action based on the target case and
   * the related person to the evidence record.
   *
   * @param input
   *          The EvidenceRecordResolverInput containing input data.
   * @param evidenceKey
   *          The EIEvidenceKey representing the evidence key.
   * @return A String representing the recommended action.
   * @throws AppException
   *           If an application exception occurs.
   * @throws InformationalException
   *           If an informational exception occurs.
   */
  private String getRecommendedActionBasedOnTargetCaseAndRelatedPersonPDC(
    EvidenceRecordResolverInput input, EIEvidenceKey evidenceKey)
    throws AppException, InformationalException {

    // Get evidence map to process the translated evidence
    final EvidenceMap map = EvidenceController.getEvidenceMap();
    final EvidenceInterface evidenceInterface =
      (EvidenceInterface) map.getEvidenceType(input.getSourceEvidenceTypeCode());
    final Object evidenceObjectOriginal =
      evidenceInterface.readEvidence(evidenceKey);

    // Step 2: find the ConcernRoleKey for the related person
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    // The related person attribute name is tried first. If that lookup throws any exception, the
    // head or member attribute name is used instead.
    try {
      concernRoleKey.concernRoleID =
        processorUtil.getPDCRelationshipParticipantID(evidenceObjectOriginal,
          input.getSourceEvidenceTypeCode(),
          getPDCRelatedAttributeName(input, evidenceKey.evidenceID));
    } catch (Exception e) {
      concernRoleKey.concernRoleID =
        processorUtil.getPDCRelationshipParticipantID(evidenceObjectOriginal,
          input.getSourceEvidenceTypeCode(),
          getPDCOriginalAttributeName(input, evidenceKey.evidenceID));
    }

    // Create detail object with any required ID and status etc.
    final CaseByConcernRoleIDStatusAndTypeKey concernRoleIDAndTypeKey =
      new CaseByConcernRoleIDStatusAndTypeKey();
    // Only open participant data cases of that participant are searched.
    concernRoleIDAndTypeKey.caseTypeCode = CASETYPECODE.PARTICIPANTDATACASE;
    concernRoleIDAndTypeKey.statusCode = CASESTATUS.OPEN;
    concernRoleIDAndTypeKey.concernRoleID = concernRoleKey.concernRoleID;

    // Step 3: find the PDC
    final CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
    final CaseHeaderDtlsList caseHeaderDtlsList =
      caseHeaderObj.searchByConcernRoleIDStatusAndType(concernRoleIDAndTypeKey);

    if (!caseHeaderDtlsList.dtls.isEmpty()) {
      for (CaseHeaderDtls caseHeaderDtls : caseHeaderDtlsList.dtls) {
        // The target is one of that participant's open participant data cases, so the result is
        // the reciprocal target action.
        if (caseHeaderDtls.caseID == input.getTargetCaseID()) {
          return AESBORACTION.IGNORE_RECIPROCAL_TARGET;
        }
      }
    }
    // With no open participant data case, or none equal to the target, an empty string is
    // returned.
    return "";
  }

  /**
   *
   * Returns the name of the head or member attribute of the evidence, taken
   * from the logically equivalent configuration or, if none is configured,
   * from the dynamic evidence definition.
   *
   * @param input
   * @param evidenceID
   * @return the attribute name, or an empty string if none is found
   * @throws AppException
   * @throws InformationalException
   */
  String getPDCOriginalAttributeName(
    EvidenceRecordResolverInput input, long evidenceID)
    throws AppException, InformationalException {

    final String result =
      logicallyEquivalentHelper.getPDCOriginalAttributeName(input);

    // Without a configured name, the first PRIMARY or MEMBER attribute of the dynamic evidence
    // definition is used.
    if (StringUtils.isEmpty(result)) {
      final DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
        DynamicEvidenceDatastoreFactory.newDatastoreInstance()
          .readEvidence(evidenceID);

      final List<RelatedCaseParticipantAttribute> listRCPAttributes =
        dynamicEvidenceDataDetails.getEvidenceTypeVersionDefinition()
          .listRelatedCaseParticipantAttributes();

      for (RelatedCaseParticipantAttribute attr : listRCPAttributes) {

        if (attr.getCpRoleType().equals(CASEPARTICIPANTROLETYPEEntry.PRIMARY)
          || attr.getCpRoleType().equals(CASEPARTICIPANTROLETYPEEntry.MEMBER)) {
          return attr.getName();
        }
      }
    }

    // defaultString turns a null configured name into an empty string. This is also the result
    // when no attribute matches.
    return StringUtils.defaultString(result);
  }

  /**
   *
   * Returns the name of the related person attribute of the evidence, taken
   * from the logically equivalent configuration or, if none is configured,
   * from the dynamic evidence definition.
   *
   * @param input
   * @param evidenceID
   * @return the attribute name, or an empty string if none is found
   * @throws AppException
   * @throws InformationalException
   */
  String getPDCRelatedAttributeName(
    EvidenceRecordResolverInput input, long evidenceID)
    throws AppException, InformationalException {

    final String result =
      logicallyEquivalentHelper.getPDCRelatedAttributeName(input);

    if (StringUtils.isEmpty(result)) {
      final DynamicEvidenceDataDetails dynamicEvidenceDataDetails =
        DynamicEvidenceDatastoreFactory.newDatastoreInstance()
          .readEvidence(evidenceID);

      final List<RelatedCaseParticipantAttribute> listRCPAttributes =
        dynamicEvidenceDataDetails.getEvidenceTypeVersionDefinition()
          .listRelatedCaseParticipantAttributes();

      for (RelatedCaseParticipantAttribute attr : listRCPAttributes) {

        // Only the RELATEDPERSON role is accepted here, and the first such attribute wins.
        if (attr.getCpRoleType()
          .equals(CASEPARTICIPANTROLETYPEEntry.RELATEDPERSON)) {
          return attr.getName();
        }
      }
    }

    return StringUtils.defaultString(result);
  }

}
