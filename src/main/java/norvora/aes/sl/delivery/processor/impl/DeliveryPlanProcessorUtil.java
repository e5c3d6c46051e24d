package norvora.aes.sl.delivery.processor.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.aes.codetable.AESSHARESETTYPE;
import norvora.aes.sl.bor.impl.BORUtil;
import norvora.aes.sl.delivery.action.processor.impl.LogicallyEquivalentSetAction;
import norvora.aes.sl.entity.fact.AESActionedEvidenceFactory;
import norvora.aes.sl.entity.fact.AESDeliveryPlanFactory;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceAttribute;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceAttributeCodeTable;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceRule;
import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.PAIDEMPLOYMENTTYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.CASETYPECODEEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.codetable.impl.EVIDENCEOPERATIONTYPEEntry;
import norvora.core.facade.infrastructure.fact.EvidenceFactory;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.EmploymentFactory;
import norvora.core.fact.MaintainCaseFactory;
import norvora.core.sl.entity.struct.CaseIDParticipantRoleIDTypeStatus;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.fact.CaseParticipantRoleFactory;
import norvora.core.sl.impl.CaseTransactionLogIntf;
import norvora.core.sl.infrastructure.entity.fact.EvidenceChangeHistoryFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceEffectivePeriodFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.ChildKey;
import norvora.core.sl.infrastructure.entity.struct.CorrectionSetIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.EffectivePeriod;
import norvora.core.sl.infrastructure.entity.struct.EvidenceChangeHistoryDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceEffectivePeriodDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeCaseIDStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.ParentKey;
import norvora.core.sl.infrastructure.entity.struct.ParentTypeAndStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EvidenceActivation;
import norvora.core.sl.infrastructure.impl.EvidenceCallOutHandler;
import norvora.core.sl.infrastructure.impl.EvidenceEffectivePeriodCalculation;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.impl.EvidenceMap;
import norvora.core.sl.infrastructure.impl.GlobalEvidenceHook;
import norvora.core.sl.infrastructure.impl.ReciprocalEvidenceConversion;
import norvora.core.sl.infrastructure.struct.ApplyWIPChangeDetails;
import norvora.core.sl.infrastructure.struct.ChildList;
import norvora.core.sl.infrastructure.struct.ECWarningsDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKeyList;
import norvora.core.sl.infrastructure.struct.EvidenceTransferDetails;
import norvora.core.sl.intf.CaseParticipantRole;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseReferenceProductNameConcernRoleName;
import norvora.core.struct.CaseTypeCode;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleNameDetails;
import norvora.core.struct.EmploymentKey;
import norvora.creole.value.CodeTableItem;
import norvora.evidence.impl.EvidenceAttributeDataDetails;
import norvora.evidence.impl.EvidenceAttributeDetails;
import norvora.evidence.impl.EvidenceNature;
import norvora.evidence.impl.EvidenceTypeNature;
import norvora.message.ENTVERIFICATIONCONTROLLER;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.InformationalManager;
import norvora.util.exception.LocalisableString;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.message.CatEntry;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.NotFoundIndicator;
import norvora.util.type.StringList;
import norvora.util.type.struct.Struct;

import java.util.List;
import java.util.Map;

/**
 * This class contains helper methods.
 */
public class DeliveryPlanProcessorUtil {

  /**
   * Compared with the rule's trimmed source attribute lookup.
   */
  private static final String kName = "name";

  private static final String kEmployment = "employment";

  /**
   * Target attribute names that sanityCheck and findNullValueForAttribute handle specially;
   * compared exactly, without trimming.
   */
  private static final String kEmploymentID = "employmentID";

  private static final String kEmploymentType = "employmentType";

  private static final String kEmpCaseParticipantRoleID
    = "empCaseParticipantRoleID";

  /**
   * Stays null when no binding exists; autoActivateEvidence checks for that before use.
   */
  @Inject(optional = true)
  private Map<CASETYPECODEEntry, EvidenceActivation> evidenceActivationMap;

  @Inject
  private EvidenceMap evidenceMap;

  @Inject
  private Map<CASEEVIDENCEEntry, ReciprocalEvidenceConversion>
    reciprocalEvidenceMap;

  @Inject
  private EvidenceEffectivePeriodCalculation evidenceEffectivePeriodCalculation;

  @Inject
  private Provider<CaseTransactionLogIntf> caseTransactionLogProvider;

  @Inject
  private EvidenceCallOutHandler evidenceCallOutHandler;

  @Inject
  private Map<EVIDENCENATUREEntry, EvidenceTypeNature> evidenceTypeNatureMap;

  @Inject
  private EvidenceNature evidenceNature;

  @Inject
  private GlobalEvidenceHook globalEvidenceHook;

  @Inject
  private PaidEmployment paidEmployment;

  /**
   * Returns the evidence interface for specified evidence type.
   *
   * @param evidenceType Evidence type code.
   * @return Evidence interface.
   *
   * @throws AppException
   * @throws InformationalException
   */
  public EvidenceInterface getEvidenceInterface(final String evidenceType)
    throws AppException, InformationalException {

    // The registered implementation for the type must implement EvidenceInterface, or this cast
    // fails.
    return (EvidenceInterface) this.evidenceMap.getEvidenceType(evidenceType);
  }

  /**
   * Reads the evidence descriptor by the related ID and evidence type of the
   * given key.
   *
   * @param key
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  public EvidenceDescriptorDtls getEvidenceDescriptor(final EIEvidenceKey key)
    throws AppException, InformationalException {

    final RelatedIDAndEvidenceTypeKey evidenceIdAndTypeKey =
      new RelatedIDAndEvidenceTypeKey();

    // The key's evidence ID is matched against the descriptor's related ID, not its descriptor ID.
    evidenceIdAndTypeKey.relatedID = key.evidenceID;
    evidenceIdAndTypeKey.evidenceType = key.evidenceType;

    return EvidenceDescriptorFactory.newInstance()
      .readByRelatedIDAndType(evidenceIdAndTypeKey);
  }

  /**
   * Insert a new EvidenceEffectivePeriod record.
   *
   * @param evidenceDescriptorDtls
   * @param evidenceObject
   *
   */
  public void insertEvidenceEffectivePeriod(
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final Object evidenceObject)
      throws AppException, InformationalException {

    // Extract effective date range that the evidence is valid for
    final EffectivePeriod effectivePeriod =
      this.evidenceEffectivePeriodCalculation.getEffectivePeriod(
        evidenceDescriptorDtls, evidenceObject);

    // If there is a valid effective period then record it
    if (effectivePeriod != null) {

      final EvidenceEffectivePeriodDtls evidenceEffectivePeriodDtls =
        new EvidenceEffectivePeriodDtls();

      evidenceEffectivePeriodDtls.evidenceDescriptorID =
        evidenceDescriptorDtls.evidenceDescriptorID;
      evidenceEffectivePeriodDtls.fromDate = effectivePeriod.fromDate;
      evidenceEffectivePeriodDtls.toDate = effectivePeriod.toDate;

      // Insert new record
      EvidenceEffectivePeriodFactory.newInstance().insert(
        evidenceEffectivePeriodDtls);
    }
  }

  /**
   * Inserts the evidence details as a case transaction event.
   *
   * @param evidenceDescriptorDtls
   * @param caseEventsMsg the message to be displayed for the case transaction
   * @param caseTransactionEventCode
   *
   * @throws AppException
   * @throws InformationalException
   */
  public void logCaseTransaction(final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final CatEntry caseEventsMsg, final String caseTransactionEventCode)
    throws AppException, InformationalException {

    final CaseIDKey caseIDKey = new CaseIDKey();

    caseIDKey.caseID = evidenceDescriptorDtls.caseID;

    // Get the case reference and product name of the case
    final CaseReferenceProductNameConcernRoleName
      caseReferenceProductNameConcernRoleName =
        MaintainCaseFactory.newInstance().readCaseReferenceConcernRoleNameProductNameByCaseID(
          caseIDKey);

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    final ConcernRoleNameDetails concernRoleNameDetails =
      ConcernRoleFactory.newInstance().readConcernRoleName(concernRoleKey);

    // Arguments are supplied as product name, case reference, then participant name; the message
    // placeholders must follow this order.
    final LocalisableString description = new LocalisableString(caseEventsMsg)
      .arg(caseReferenceProductNameConcernRoleName.productName).arg(
        caseReferenceProductNameConcernRoleName.caseReference).arg(
          concernRoleNameDetails.concernRoleName);

    this.caseTransactionLogProvider.get().recordCaseTransaction(
      caseTransactionEventCode, description, evidenceDescriptorDtls.caseID,
      evidenceDescriptorDtls.evidenceDescriptorID);
  }

  /**
   * Transfers the evidence to the target case.
   *
   * @param sourceEvidenceDescriptorDtls
   * @param targetEvidenceDescriptorDtls
   * @throws AppException
   * @throws InformationalException
   */
  public void transferEvidence(
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls, final EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
      throws AppException, InformationalException {

    // Get evidence interface using the source evidence type
    final String sourceEvidenceType = sourceEvidenceDescriptorDtls.evidenceType;

    final EvidenceInterface sourceEvidenceInterface =
      this.getEvidenceInterface(sourceEvidenceType);

    // Set the source case key
    final CaseHeaderKey sourceCaseKey = new CaseHeaderKey();

    sourceCaseKey.caseID = sourceEvidenceDescriptorDtls.caseID;

    // Set the target case key.
    final CaseHeaderKey targetCaseKey = new CaseHeaderKey();

    targetCaseKey.caseID = targetEvidenceDescriptorDtls.caseID;

    // Set the evidence transfer details
    final EvidenceTransferDetails evidenceTransferDetails =
      new EvidenceTransferDetails();

    evidenceTransferDetails.fromEvidenceID =
      sourceEvidenceDescriptorDtls.relatedID;
    evidenceTransferDetails.fromEvidenceType =
      sourceEvidenceDescriptorDtls.evidenceType;
    evidenceTransferDetails.toEvidenceID =
      targetEvidenceDescriptorDtls.relatedID;
    evidenceTransferDetails.toEvidenceType =
      targetEvidenceDescriptorDtls.evidenceType;

    // Transfer the evidence.
    sourceEvidenceInterface.transferEvidence(evidenceTransferDetails,
      sourceCaseKey, targetCaseKey);
  }

  /**
   * Inserts the evidence details to evidence change history.
   *
   * @param changeType
   * @param dtls
   *
   * @throws AppException
   * @throws InformationalException
   */
  public void recordEvidenceChangeHistory(String changeType,
    EvidenceDescriptorDtls dtls) throws AppException, InformationalException {

    EvidenceChangeHistoryDtls evidenceChangeHistoryDtls =
      new EvidenceChangeHistoryDtls();

    evidenceChangeHistoryDtls.evidenceDescriptorID =
      dtls.evidenceDescriptorID;
    evidenceChangeHistoryDtls.changeType = changeType;
    EvidenceChangeHistoryFactory.newInstance().insert(evidenceChangeHistoryDtls);
  }

  /**
   * @param evidenceDataDetails
   * @param evidenceDescriptorDtls
   * @param parentKey
   * @throws AppException
   * @throws InformationalException
   */
  public void performPreModifyValidation(final Object evidenceDataDetails, final EvidenceDescriptorDtls evidenceDescriptorDtls, final EIEvidenceKey parentKey) throws AppException, InformationalException {

    EvidenceDescriptorModifyDtls modifyDescriptor =
      new EvidenceDescriptorModifyDtls();

    // Fields are copied into the modify struct by matching names before the pre-modify call-out.
    modifyDescriptor.assign(evidenceDescriptorDtls);

    EIEvidenceKey evidenceKey = new EIEvidenceKey();

    evidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    evidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    this.evidenceCallOutHandler.preModify(evidenceKey, modifyDescriptor,
      evidenceDataDetails, parentKey);

  }

  /**
   * @param evidenceDescriptorDtls
   * @throws AppException
   * @throws InformationalException
   */
  public void performPostModifyValidation(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {

    CaseKey caseKey = new CaseKey();

    caseKey.caseID = evidenceDescriptorDtls.caseID;

    EIEvidenceKey evidenceKey = new EIEvidenceKey();

    evidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    evidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    this.globalEvidenceHook.postModifyEvidence(caseKey, evidenceKey);

  }

  /**
   * @param evidenceDataDetails
   * @param evidenceDescriptorDtls
   * @throws AppException
   * @throws InformationalException
   */
  public void performPreInsertValidation(
    final Object evidenceDataDetails, final EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException, InformationalException {

    EvidenceDescriptorInsertDtls insertDescriptor =
      new EvidenceDescriptorInsertDtls();

    insertDescriptor.assign(evidenceDescriptorDtls);

    // No parent keys are passed, so pre-insert handling sees the evidence as having no parents.
    EIEvidenceKeyList parentKeyList = new EIEvidenceKeyList();

    this.evidenceCallOutHandler.preInsert(insertDescriptor, parentKeyList,
      evidenceDataDetails);
  }

  /**
   * @param evidenceDataDetails
   * @param evidenceDescriptorDtls
   * @throws AppException
   * @throws InformationalException
   */
  public void performPostInsertValidation(
    final Object evidenceDataDetails,
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {

    CaseKey caseKey = new CaseKey();

    caseKey.caseID = evidenceDescriptorDtls.caseID;

    EIEvidenceKey evidenceKey = new EIEvidenceKey();

    evidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    evidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    this.globalEvidenceHook.postInsertEvidence(caseKey, evidenceKey);

    // The global post-insert hook runs before the call-out handler. The warnings list is created
    // here and not kept, so warnings added to it do not reach the caller.
    this.evidenceCallOutHandler.postInsert(evidenceKey, evidenceDataDetails,
      new ECWarningsDtlsList());

  }

  /**
   * Perform post remove validation.
   * @param evidenceDescriptorDtls
   * @throws AppException
   * @throws InformationalException
   */
  void performPostRemoveValidation(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {

    CaseKey caseKey = new CaseKey();

    caseKey.caseID = evidenceDescriptorDtls.caseID;

    EIEvidenceKey evidenceKey = new EIEvidenceKey();

    evidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    evidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    this.globalEvidenceHook.postRemoveEvidence(caseKey, evidenceKey);

  }

  /**
   * Read evidence details.
   *
   * @param evidenceTypeCode
   * @param evidenceObject
   * @throws AppException
   * @throws InformationalException
   */
  public EvidenceAttributeDataDetails getEvidenceAttributeDataDetails(
    final String evidenceTypeCode, final Object evidenceObject)
      throws AppException, InformationalException {

    final EvidenceTypeNature evidenceTypeNature =
      this.getEvidenceTypeNatureImpl(CASEEVIDENCEEntry.get(evidenceTypeCode));

    return evidenceTypeNature.readEvidenceAttributes(evidenceObject);
  }

  /**
   * Gets the implementation for an given evidence type.
   *
   * @param evidenceType Evidence type.
   * @return Evidence type nature implementation.
   *
   * @throws AppException
   * @throws InformationalException
   */
  public EvidenceTypeNature getEvidenceTypeNatureImpl(
    final CASEEVIDENCEEntry evidenceType)
      throws AppException, InformationalException {

    // Maps the evidence type to its nature code, then the nature code to its implementation. A
    // nature with no binding gives null.
    return this.evidenceTypeNatureMap.get(this.evidenceNature.getEvidenceNatureCode(evidenceType));
  }

  /**
   * @param evidenceKey
   * @throws AppException
   * @throws InformationalException
   */
  public ChildList getChildKeyList(final EIEvidenceKey evidenceKey)
    throws AppException, InformationalException {

    final ChildList childList = new ChildList();

    final ParentTypeAndStatusesKey parentTypeAndStatusesKey =
      new ParentTypeAndStatusesKey();

    parentTypeAndStatusesKey.parentID = evidenceKey.evidenceID;
    parentTypeAndStatusesKey.parentType = evidenceKey.evidenceType;
    // Only active and in-edit children are returned; other statuses are excluded.
    parentTypeAndStatusesKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    parentTypeAndStatusesKey.statusCode2 = EVIDENCEDESCRIPTORSTATUS.INEDIT;

    childList.list =
      EvidenceRelationshipFactory.newInstance().searchByParentAndStatuses(
        parentTypeAndStatusesKey);

    return childList;
  }

  /**
   * Gets the mapped code table value for given source code table value.
   *
   * If none exists default value "" returned instead
   * @param listLogicallyEquivalentEvidenceAttributeCodeTable
   * @param sourceCodeTableValue
   * @return
   */
  public String getMappedTargetCodeTableValue(
    final List<LogicallyEquivalentEvidenceAttributeCodeTable> listLogicallyEquivalentEvidenceAttributeCodeTable,
    final String sourceCodeTableValue) {

    // Variable to store target code table value
    String targetCodeTableValue = "";

    // The first mapping whose source value equals the input wins. An empty list or no match gives
    // an empty string, and a null input never matches.
    for (final LogicallyEquivalentEvidenceAttributeCodeTable logicallyEquivalentEvidenceAttributeCodeTable : listLogicallyEquivalentEvidenceAttributeCodeTable) {

      if (logicallyEquivalentEvidenceAttributeCodeTable.getSourceCodeTableValue().equals(
        sourceCodeTableValue)) {
        targetCodeTableValue =
          logicallyEquivalentEvidenceAttributeCodeTable.getTargetCodeTableValue();
        break;
      }
    }

    return targetCodeTableValue;
  }

  /**
   * Get Logically Equivalent target attribute value.
   *
   * @param shareItemDtls
   * @param sourceEvidenceAttributeDetails
   * @param logicallyEquivalentEvidenceAttribute
   * @param targetCaseId
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  public Object getLogicallyEquivalentTargetAttributeValue(
    final AESShareItemDtls shareItemDtls,
    final EvidenceAttributeDetails sourceEvidenceAttributeDetails,
    final LogicallyEquivalentEvidenceAttribute logicallyEquivalentEvidenceAttribute,
    final long targetCaseId)
      throws AppException, InformationalException {

    final CaseParticipantRole caseParticipantRoleObj =
      CaseParticipantRoleFactory.newInstance();

    // Check whether to get value from another source attribute. We can add more look ups here as needed
    if (logicallyEquivalentEvidenceAttribute.getSourceAttributeLookUp()
      != null) {

      // The lookup is trimmed before comparing, so surrounding spaces still match. This branch
      // needs the source value to be a Long case participant role ID, and it returns the
      // participant's name instead of the ID.
      if (logicallyEquivalentEvidenceAttribute.getSourceAttributeLookUp()
        .trim().equals(DeliveryPlanProcessorUtil.kName)) {
        // Read the participant name of the case participant role
        CaseParticipantRoleKey caseParticipantRoleKey =
          new CaseParticipantRoleKey();

        caseParticipantRoleKey.caseParticipantRoleID =
          (Long) sourceEvidenceAttributeDetails.getValue();

        return caseParticipantRoleObj
          .readParticipantRoleIDAndParticpantName(caseParticipantRoleKey).name;
      }

      // If employment then check if matching employment
      if (logicallyEquivalentEvidenceAttribute.getSourceAttributeLookUp()
        .trim().equals(DeliveryPlanProcessorUtil.kEmployment)) {

        final GetPaidEmploymentDetailsKey getEmploymentDetailsKey =
          new GetPaidEmploymentDetailsKey();

        getEmploymentDetailsKey.shareItemDtls = shareItemDtls;
        getEmploymentDetailsKey.rule =
          logicallyEquivalentEvidenceAttribute;
        getEmploymentDetailsKey.targetCaseID = targetCaseId;

        // The employment result passes through sanityCheck, so a null or unresolvable value is
        // replaced by the target attribute's default.
        return sanityCheck(
          this.paidEmployment.getDetails(getEmploymentDetailsKey),
          logicallyEquivalentEvidenceAttribute);
      }
    }

    // Check if the attribute refers to a case participant and if so, try to find a case participant
    // with the same ParticipantRoleID as an existing participant in the target case
    final long possibleCaseParticipantRoleID =
      this.checkAttributeEquivalenceWithCaseParticipantRoleID(targetCaseId,
        sourceEvidenceAttributeDetails);

    // A nonzero result means the value was a case participant role ID, now mapped to the target
    // case. It takes precedence over code table mapping. Zero is the "not a role" signal, so a
    // role ID of 0 is never mapped.
    if (possibleCaseParticipantRoleID != 0) {
      return possibleCaseParticipantRoleID;
    }

    // Map the code table values if this is a code table name
    if (sourceEvidenceAttributeDetails.getValue() instanceof CodeTableItem) {

      // Get the string value of the attribute
      final String sourceCodeTable =
        ((CodeTableItem) sourceEvidenceAttributeDetails.getValue()).code();

      return this.getMappedTargetCodeTableValue(
        logicallyEquivalentEvidenceAttribute.getLogicallyEquivalentEvidenceAttributeCodeTableList(),
        sourceCodeTable);
    } else if (!logicallyEquivalentEvidenceAttribute.getLogicallyEquivalentEvidenceAttributeCodeTableList().isEmpty()) {

      // if not a code table at this moment, and wants to map code table value to code table of another name
      String mappedCode =
        getMappedTargetCodeTableValue(
          logicallyEquivalentEvidenceAttribute.getLogicallyEquivalentEvidenceAttributeCodeTableList(),
          sourceEvidenceAttributeDetails.getValue().toString());

      return new CodeTableItem(
        logicallyEquivalentEvidenceAttribute.getTargetCodeTableName(),
        mappedCode);
    } else {
      // With no lookup and no mappings, the source value is copied unchanged.
      return sourceEvidenceAttributeDetails.getValue();
    }
  }

  /**
   * Checks whether the data returned breaks a referential rule and if so,
   * replaces it with the default value for the target attribute.
   *
   * @param result - The data to be checked.
   * @param rule - The current rule in operation
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  Object sanityCheck(final Object result,
    final LogicallyEquivalentEvidenceAttribute rule)
      throws AppException, InformationalException {

    // A null result becomes the default for the target attribute: 0L for the two ID attributes and
    // an empty string otherwise.
    if (result == null) {
      return findNullValueForAttribute(rule.getTargetAttributeName());
    } else if (DeliveryPlanProcessorUtil.kEmploymentID.equals(
      rule.getTargetAttributeName())) {
      final EmploymentKey employmentKey = new EmploymentKey();

      employmentKey.employmentID = (Long) result;

      final NotFoundIndicator nfIndicator = new NotFoundIndicator();

      // Reading with a NotFoundIndicator reports a missing employment through the indicator
      // instead of an exception, so a stale ID becomes 0L.
      EmploymentFactory.newInstance().read(nfIndicator,
        employmentKey);

      return nfIndicator.isNotFound() ? 0L
        : employmentKey.employmentID;
    } else if (DeliveryPlanProcessorUtil.kEmploymentType.equals(
      rule.getTargetAttributeName())) {

      String employmentType = (String) result;
      // The type is kept only if it is a code of PAIDEMPLOYMENTTYPE in the program locale;
      // anything else becomes an empty string.
      StringList codes = CodeTable.getAllCodesStringList(PAIDEMPLOYMENTTYPE.TABLENAME,
        TransactionInfo.getProgramLocale());
      return codes.contains(employmentType) ? employmentType : "";
    } else if (DeliveryPlanProcessorUtil.kEmpCaseParticipantRoleID.equals(
      rule.getTargetAttributeName())) {

      Long employerCPR = (Long) result;
      NotFoundIndicator nfIndicator = new NotFoundIndicator();
      CaseParticipantRoleKey cprKey = new CaseParticipantRoleKey();
      cprKey.caseParticipantRoleID = employerCPR;

      CaseParticipantRoleDtls cprDtls =
        norvora.core.sl.entity.fact.CaseParticipantRoleFactory.newInstance().read(
          nfIndicator, cprKey);

      // The role is kept only if it exists and its type is EMPLOYER. A missing role or any other
      // type gives 0L.
      if (nfIndicator.isNotFound()) {
        return 0L;
      } else if (cprDtls.typeCode.equals(CASEPARTICIPANTROLETYPE.EMPLOYER)) {
        return employerCPR;
      } else {
        return 0L;
      }
    }
    // Any other target attribute yields an empty string whatever the result held. A new attribute
    // filled by the employment lookup needs its own branch here to keep its value.
    return "";

  }

  /**
   * Returns the default value used when no value was found for the given
   * target attribute.
   *
   * @param targetAttrName
   * @return
   */
  Object findNullValueForAttribute(String targetAttrName) {

    // Defaults match the types sanityCheck returns: ID attributes get 0L, everything else an empty
    // string.
    if (DeliveryPlanProcessorUtil.kEmploymentType.equals(targetAttrName)) {
      return "";
    } else if (DeliveryPlanProcessorUtil.kEmploymentID.equals(targetAttrName)) {
      return 0L;
    } else if (DeliveryPlanProcessorUtil.kEmpCaseParticipantRoleID.equals(
      targetAttrName)) {
      return 0L;
    }
    return "";
  }

  /**
   * Returns the participant role ID of the first primary or member case
   * participant related to the specified evidenceType and evidenceID, or 0
   * if there is none.
   * @param evidenceType
   * @param evidenceID
   * @return Long
   * @throws AppException
   * @throws InformationalException
   */
  Long findEvidenceParticipantRoleID(final String evidenceType,
    final Long evidenceID)
      throws AppException, InformationalException {

    final EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = evidenceID;
    evidenceKey.evidenceType = evidenceType;
    BORUtil borUtil = new BORUtil();
    CaseParticipantRoleDtlsList evidenceRelatedCPRs =
      borUtil.readCaseParticipantsRelatedToEvidence(evidenceKey);

    long evidenceParticipantRoleID = 0;
    // Roles are checked in the order returned, and the first primary or member wins. Other role
    // types are skipped, and none gives 0.
    for (CaseParticipantRoleDtls cpr : evidenceRelatedCPRs.dtls) {
      if (cpr.typeCode.equals(CASEPARTICIPANTROLETYPE.PRIMARY)
        || cpr.typeCode.equals(CASEPARTICIPANTROLETYPE.MEMBER)) {
        evidenceParticipantRoleID = cpr.participantRoleID;
        break;
      }
    }
    return evidenceParticipantRoleID;
  }

  /**
   * If there are logically equivalent rules, copies the mapped source
   * evidence attributes to the target evidence and returns the target
   * evidence object. Otherwise, returns the source evidence object.
   *
   * @param shareItemDtls
   * @param sourceEvidenceDescriptorDtls
   * @param targetEvidenceDescriptor
   * @param targetEvidenceObject - the evidence that is currently being transferred.
   * @param logicallyEquivalentEvidenceRuleList
   * @return
   * @throws InformationalException
   * @throws AppException
   */
  public Object updateEvidenceAttributes(final AESShareItemDtls shareItemDtls, final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls, final EvidenceDescriptorDtls targetEvidenceDescriptor, final Object targetEvidenceObject, final List<LogicallyEquivalentEvidenceRule> logicallyEquivalentEvidenceRuleList)
    throws InformationalException, AppException {

    // Holds the source evidence object from where values will be taken
    Object sourceEvidenceObject;

    if (!logicallyEquivalentEvidenceRuleList.isEmpty()) {

      // Each rule reads its own source evidence and attribute map, but all rules write into the
      // same targetEvidenceObject. A later rule that maps to the same target attribute overwrites
      // the earlier value.
      for (final LogicallyEquivalentEvidenceRule logicallyEquivalentEvidenceRule : logicallyEquivalentEvidenceRuleList) {

        // The expectation is that if defining shareSetItem rules that are any but evidence: then the
        // shareSet Item will be saved as the parent evidence (ListRelatedEvidence) so get accordingly
        sourceEvidenceObject = getSourceEvidenceToProcess(shareItemDtls,
          logicallyEquivalentEvidenceRule);

        // Extract the evidence details using the source evidence details
        final EvidenceAttributeDataDetails sourceDataDetails =
          getEvidenceAttributeDataDetails(
            sourceEvidenceDescriptorDtls.evidenceType,
            sourceEvidenceObject);

        sourceDataDetails.setEvidenceType(
          sourceEvidenceDescriptorDtls.evidenceType);
        
        // Get the attribute data details of the target evidence object
        final EvidenceAttributeDataDetails targetDataDetails =
          getEvidenceAttributeDataDetails(
            targetEvidenceDescriptor.evidenceType, targetEvidenceObject);
        
        targetDataDetails.setEvidenceType(targetEvidenceDescriptor.evidenceType);

        final Map<String, EvidenceAttributeDetails> sourceAttributeMap =
          sourceDataDetails.getEvidenceAttributeMap();

        // Using the rule get all attributes for the target evidence type that need to be updated
        for (final LogicallyEquivalentEvidenceAttribute logicallyEquivalentEvidenceAttribute : logicallyEquivalentEvidenceRule.getLogicallyEquivalentEvidenceAttributeList()) {

          // Despite its name, this holds the source attribute, keyed by the rule's source
          // attribute name.
          final EvidenceAttributeDetails targetEvidenceAttributeDetails =
            sourceAttributeMap.get(
              logicallyEquivalentEvidenceAttribute.getSourceAttributeName());

          final Object targetValue =
            getLogicallyEquivalentTargetAttributeValue(shareItemDtls,
              targetEvidenceAttributeDetails,
              logicallyEquivalentEvidenceAttribute,
              targetEvidenceDescriptor.caseID);

          // Map the source evidence attribute to the target evidence attribute
          getEvidenceTypeNatureImpl(
            CASEEVIDENCEEntry.get(targetEvidenceDescriptor.evidenceType)).setEvidenceAttributeValue(
              targetEvidenceObject,
              logicallyEquivalentEvidenceAttribute.getTargetAttributeName(),
              targetValue);
        }

        // Process the action if there is one
        new LogicallyEquivalentSetAction(sourceEvidenceDescriptorDtls,
          targetEvidenceObject, targetEvidenceDescriptor.evidenceType,
          logicallyEquivalentEvidenceRule.getActions().get(
            "Set")).process();

      }

      return targetEvidenceObject;
    }

    // There are no rules, return the source evidence object
    return getSourceEvidenceToProcess(shareItemDtls, null);
  }

  /**
   * Attaches a delivery plan to the actioned evidence.
   *
   * @param deliveryPlanDtls
   * @param actionedEvidence
   * @throws AppException
   * @throws InformationalException
   */
  public void attachActionedEvidenceToDeliveryPlan(
    final AESDeliveryPlanDtls deliveryPlanDtls,
    final EvidenceDescriptorDtls actionedEvidence)
      throws AppException, InformationalException {

    // Attach the delivery plan to the actioned evidence on target case
    final AESActionedEvidenceDtls aesActionedEvidenceDtls =
      new AESActionedEvidenceDtls();

    // The stored evidence ID is the related ID, not the descriptor ID; together with the type it
    // identifies the evidence record.
    aesActionedEvidenceDtls.evidenceID = actionedEvidence.relatedID;
    // Use the delivery plan to tie the evidence back to the parent share delivery plan.
    aesActionedEvidenceDtls.deliveryPlanID = deliveryPlanDtls.deliveryPlanID;

    aesActionedEvidenceDtls.evidenceType = actionedEvidence.evidenceType;

    AESActionedEvidenceFactory.newInstance().insert(aesActionedEvidenceDtls);
  }

  /**
   * Attach Reciprocal Actioned Evidence to Delivery Plan,
   * if reciprocal record found, matching with configured rules,
   * it will be tied up to delivery plan
   *
   * @param deliveryPlanDtls
   * @param originalEvidence
   * @throws AppException
   * @throws InformationalException
   */
  public void attachReciprocalActionedEvidenceToDeliveryPlan(
    final AESDeliveryPlanDtls deliveryPlanDtls,
    final EvidenceDescriptorDtls originalEvidence)
      throws AppException, InformationalException {

    // Only evidence types with a bound reciprocal conversion are handled; other types return
    // without any change.
    final ReciprocalEvidenceConversion reciprocalEvidenceConversion =
      this.reciprocalEvidenceMap.get(CASEEVIDENCEEntry.get(originalEvidence.evidenceType));

    // check whether the evidence type is required to convert to reciprocal Evidence
    // and if so, try to find any in-edit evidence on the target case with the same effective from date
    if (null != reciprocalEvidenceConversion) {

      final EvidenceInterface originalEvidenceInterface =
        getEvidenceInterface(deliveryPlanDtls.evidenceType);

      EIEvidenceKey originalKey = new EIEvidenceKey();

      originalKey.evidenceID = originalEvidence.relatedID;
      originalKey.evidenceType = originalEvidence.evidenceType;

      // get the original evidence object
      final Object originalObject = originalEvidenceInterface.readEvidence(
        originalKey);

      // search evidences in target case with input evidenceType
      final EvidenceDescriptor evidenceDescriptorObj =
        EvidenceDescriptorFactory.newInstance();

      final EvidenceTypeCaseIDStatusesKey evidenceTypeCaseIDStatusesKey =
        new EvidenceTypeCaseIDStatusesKey();

      evidenceTypeCaseIDStatusesKey.caseID = deliveryPlanDtls.targetCaseID;
      evidenceTypeCaseIDStatusesKey.evidenceType =
        deliveryPlanDtls.evidenceType;
      // Only in-edit records of the plan's evidence type on the target case are candidates.
      evidenceTypeCaseIDStatusesKey.statusCode1 =
        EVIDENCEDESCRIPTORSTATUS.INEDIT;

      final EvidenceDescriptorDtlsList evidenceDescriptorDtlsListRec =
        evidenceDescriptorObj.searchByCaseIDEvidenceTypeAndStatus(
          evidenceTypeCaseIDStatusesKey);

      // Every matching record is attached, not just the first, so one plan can gain several
      // actioned evidence rows. A record matches when it has the same effective-from date and
      // passes the conversion rules.
      for (final EvidenceDescriptorDtls evidenceDescriptorDtls : evidenceDescriptorDtlsListRec.dtls.items()) {
        // Only compare with records other than the original evidence
        if (evidenceDescriptorDtls.evidenceDescriptorID
          != originalEvidence.evidenceDescriptorID) {

          // if the alternative evidence's effective from date equals that of the original evidence,
          // then tie the delivery plan with the alt evidence
          if (evidenceDescriptorDtls.effectiveFrom.equals(
            originalEvidence.effectiveFrom)) {

            // get the service interface of the current evidence record
            final EvidenceInterface reciprocalEvidenceInterface =
              getEvidenceInterface(evidenceDescriptorDtls.evidenceType);

            EIEvidenceKey reciprocalKey = new EIEvidenceKey();

            reciprocalKey.evidenceID = evidenceDescriptorDtls.relatedID;
            reciprocalKey.evidenceType = evidenceDescriptorDtls.evidenceType;

            // get the reciprocal evidence object
            final Object reciprocalObject =
              reciprocalEvidenceInterface.readEvidence(reciprocalKey);

            // If the objects matches with rules then tie delivery plan with Evidence
            if (reciprocalEvidenceConversion.matchOriginalAndReciprocal(
              originalObject, reciprocalObject)) {
              attachActionedEvidenceToDeliveryPlan(deliveryPlanDtls,
                evidenceDescriptorDtls);
            }
          }
        }
      }
    }
  }

  /**
   * Counts the active or in-edit child evidence of the given type related
   * to the parent evidence.
   *
   * @param parentEvidenceDescriptor EvidenceDescriptorDtls
   * @param childType String
   * @return Integer
   * @throws AppException
   * @throws InformationalException
   */
  public Integer countParentEvidenceChildInstance(
    final EvidenceDescriptorDtls parentEvidenceDescriptor,
    final String childType)
      throws AppException, InformationalException {

    int childCount = 0;

    final EIEvidenceKey evidenceKey = new EIEvidenceKey();

    evidenceKey.evidenceID = parentEvidenceDescriptor.relatedID;
    evidenceKey.evidenceType = parentEvidenceDescriptor.evidenceType;

    for (final ChildKey childKey : getChildKeyList(evidenceKey).list.dtls) {
      // Types are compared ignoring case. Only active or in-edit children are counted, since
      // getChildKeyList filters by those statuses.
      if (childType.equalsIgnoreCase(childKey.childType)) {
        childCount++;
      }
    }

    return childCount;
  }

  /**
   * Reads the evidence that values are taken from: either the share item evidence or its parent,
   * as chosen by the rule.
   */
  public Object getSourceEvidenceToProcess(final AESShareItemDtls shareItemDtls,
    final LogicallyEquivalentEvidenceRule logicallyEquivalentEvidenceRule)
    throws AppException, InformationalException {

    String sourceEvidenceType;
    long sourceEvidenceId;

    // The expectation is that if defining shareSetItem rules that are any but evidence: then the
    // shareSet Item will be saved as the parent evidence (ListRelatedEvidence) so get accordingly
    if (logicallyEquivalentEvidenceRule == null || logicallyEquivalentEvidenceRule.getSourceEvidenceType().equals(
      shareItemDtls.evidenceType)) {
      sourceEvidenceType = shareItemDtls.evidenceType;

      sourceEvidenceId = shareItemDtls.evidenceID;
    } else {
      sourceEvidenceType =
        logicallyEquivalentEvidenceRule.getSourceEvidenceType();

      // Now get the parent the child shareSetItem evidence is now under
      final ChildKey key = new ChildKey();
      key.childID = shareItemDtls.evidenceID;
      key.childType = shareItemDtls.evidenceType;

      // The share item evidence must have at least one parent relationship. The first one returned
      // is used, so with several parents the choice follows the search order.
      sourceEvidenceId =
        EvidenceRelationshipFactory.newInstance().searchByChild(key).dtls.get(
          0).parentID;
    }
    return getEvidenceObject(sourceEvidenceType, sourceEvidenceId);
  }

  /**
   * Gets the Evidence object for data extraction
   * @param evidenceType
   * @param evidenceId
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  public Object getEvidenceObject(final String evidenceType, final long evidenceId)
    throws AppException, InformationalException {

    // Read the corresponding evidence object
    final EvidenceInterface evidenceInterface =
      getEvidenceInterface(evidenceType);

    EIEvidenceKey evidenceKey = new EIEvidenceKey();

    evidenceKey.evidenceID = evidenceId;
    evidenceKey.evidenceType = evidenceType;

    return evidenceInterface.readEvidence(evidenceKey);
  }

  /**
   * Discards the IN-EDIT evidence connected to the target evidence.
   *
   * @param actionedEvidence
   * @throws AppException
   * @throws InformationalException
   */
  public void discardInEditEvidenceConnectedToTargetEvidence(
    final EvidenceDescriptorDtls actionedEvidence)
      throws AppException, InformationalException {

    // A null actioned evidence is ignored.
    if (actionedEvidence != null) {

      final EvidenceDescriptorDtls inEditDtls =
        this.getInEditEvidence(actionedEvidence);

      // Discard any pending IN-EDIT corrections
      this.discardInEditEvidence(inEditDtls);

    }
  }

  /**
   * Get target evidence details with evidence IN-EDIT status
   *
   * @param dtls - The underlying evidence details that makes up the IN-EDIT status.
   * @return The evidence details with the status IN-EDIT
   *
   * @throws AppException - generic application exception.
   * @throws InformationalException - informational exception
   */
  EvidenceDescriptorDtls getInEditEvidence(final EvidenceDescriptorDtls dtls)
    throws AppException, InformationalException {

    final CorrectionSetIDAndStatusKey key = new CorrectionSetIDAndStatusKey();

    // The in-edit record is found through the shared correction set ID, so it is the pending
    // correction of this evidence.
    key.correctionSetID = dtls.correctionSetID;
    key.statusCode = EVIDENCEDESCRIPTORSTATUS.INEDIT;

    // Read the related evidence that is IN-EDIT
    return EvidenceDescriptorFactory.newInstance().readRelatedEvidence(key);
  }

  /**
   * Discards pending evidence update
   *
   * @param inEditDtls - The evidence details that needs to be discarded.
   *
   * @throws AppException - generic application exception.
   * @throws InformationalException - informational exception.
   */
  void discardInEditEvidence(final EvidenceDescriptorDtls inEditDtls)
    throws AppException, InformationalException {

    // Null means there is nothing to discard.
    if (inEditDtls != null) {
      final EvidenceDescriptorKey key = new EvidenceDescriptorKey();

      key.evidenceDescriptorID = inEditDtls.evidenceDescriptorID;

      // Ensure the IN-EDIT is removed from target evidence type
      EvidenceControllerFactory.newInstance().discardPendingUpdate(key);

    }
  }

  /**
   * Finds the case participant role on the target case that is equivalent
   * to the case participant role referenced by the attribute, creating one
   * if needed. Returns 0 if the attribute does not refer to a case
   * participant role.
   *
   * @param targetCaseID
   * @param evidenceAttributeDetails
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  public long checkAttributeEquivalenceWithCaseParticipantRoleID(
    final long targetCaseID,
    final EvidenceAttributeDetails evidenceAttributeDetails)
      throws AppException, InformationalException {

    // Initialise variable to return
    long equivalentCaseParticipantRoleId = 0;

    // Read the target case header
    final CaseHeaderKey caseHeaderKey = new CaseHeaderKey();

    caseHeaderKey.caseID = targetCaseID;

    // The target case is read before the type check, so it must exist even for attributes that are
    // not role IDs.
    final CaseHeaderDtls caseHeaderDtls =
      CaseHeaderFactory.newInstance().read(caseHeaderKey);

    // Declare participant role details object
    CaseParticipantRoleDtls tempParticipantRoleDtls = null;

    // Check if the attribute refers to a case participant and if so, try to find a case participant
    // with the same ParticipantRoleID as an existing participant in the target case
    if (evidenceAttributeDetails.getDomain().getDataType().isAssignableFrom(
      Long.class)) {

      final norvora.core.sl.entity.intf.CaseParticipantRole caseParticipantRoleObj =
        norvora.core.sl.entity.fact.CaseParticipantRoleFactory.newInstance();

      final CaseParticipantRoleKey caseParticipantRoleKey =
        new CaseParticipantRoleKey();

      caseParticipantRoleKey.caseParticipantRoleID =
        (Long) evidenceAttributeDetails.getValue();

      // Read the Role Details
      CaseParticipantRoleDtls caseParticipantRoleDtls;

      // An ID that matches no case participant role returns 0 at once, so plain numeric attributes
      // fall through to the caller's other mappings.
      try {
        caseParticipantRoleDtls =
          caseParticipantRoleObj.read(caseParticipantRoleKey);
        tempParticipantRoleDtls = caseParticipantRoleDtls;
      } catch (final RecordNotFoundException e) {
        return equivalentCaseParticipantRoleId;
      }

      // Check if the given source participant is an existing participant of the case and is a primary participant
      equivalentCaseParticipantRoleId =
        this.isCaseParticipant(caseHeaderDtls, caseParticipantRoleDtls,
          CASEPARTICIPANTROLETYPE.PRIMARY);

      // Check if the given source participant is a member of the target case.
      if (equivalentCaseParticipantRoleId == 0) {
        equivalentCaseParticipantRoleId =
          this.isCaseParticipant(caseHeaderDtls, caseParticipantRoleDtls,
            CASEPARTICIPANTROLETYPE.MEMBER);
      }
    }

    // When the role is neither primary nor member on the target case, the same participant is
    // looked up with the source role's type and NORMAL status. If none exists, a copy of the
    // source role is inserted on the target case. This method can therefore write a case
    // participant role even though callers use it to map an attribute value.
    if (equivalentCaseParticipantRoleId == 0) {

      final CaseIDParticipantRoleIDTypeStatus caseIDParticipantRoleIDTypeStatus =
        new CaseIDParticipantRoleIDTypeStatus();

      // Only set when the attribute held a readable case participant role ID. Otherwise 0 is
      // returned without any search or insert.
      if (tempParticipantRoleDtls != null) {
        // Set the case id
        caseIDParticipantRoleIDTypeStatus.caseID = targetCaseID;

        // Set the participant role details so we can search.
        caseIDParticipantRoleIDTypeStatus.recordStatus = RECORDSTATUS.NORMAL;
        caseIDParticipantRoleIDTypeStatus.typeCode =
          tempParticipantRoleDtls.typeCode;
        caseIDParticipantRoleIDTypeStatus.participantRoleID =
          tempParticipantRoleDtls.participantRoleID;

        // Search for the participant role.
        final CaseParticipantRoleDtlsList participantRoleDtlsList =
          norvora.core.sl.entity.fact.CaseParticipantRoleFactory.newInstance().searchByParticipantCaseTypeStatus(
            caseIDParticipantRoleIDTypeStatus);

        // Return the first found role.
        if (!participantRoleDtlsList.dtls.isEmpty()) {
          // Record exists, set case participant role from the first found record.
          equivalentCaseParticipantRoleId =
            participantRoleDtlsList.dtls.get(0).caseParticipantRoleID;

        } else {
          // The record doesn't exist, create it.

          // Reset the record set the target case id.
          tempParticipantRoleDtls.versionNo = 0;
          // Resetting the key and version makes the insert create a new record on the target case
          // rather than touch the source role. The ID returned below is whatever
          // caseParticipantRoleID holds after the insert. This object is the source role read
          // above, so only its in-memory copy is changed.
          tempParticipantRoleDtls.caseParticipantRoleID = 0;
          tempParticipantRoleDtls.caseID = targetCaseID;

          // Insert the record.
          norvora.core.sl.entity.fact.CaseParticipantRoleFactory.newInstance().insert(
            tempParticipantRoleDtls);

          // Return the id
          equivalentCaseParticipantRoleId =
            tempParticipantRoleDtls.caseParticipantRoleID;
        }

      }

    }

    // Return case participant role id.
    return equivalentCaseParticipantRoleId;

  }

  /**
   * Returns the ID of the first case participant role on the target case for the same participant,
   * with the given type and the source role's record status. Returns 0 if there is none or the
   * search fails.
   */
  public Long isCaseParticipant(final CaseHeaderDtls targetCaseDtls,
    final CaseParticipantRoleDtls caseParticipantRoleDtls, final String type)
      throws AppException, InformationalException {

    // Set the given case participant role details info into an object that can be searched.
    final CaseIDParticipantRoleIDTypeStatus caseIDParticipantRoleIDTypeStatus =
      new CaseIDParticipantRoleIDTypeStatus();

    caseIDParticipantRoleIDTypeStatus.caseID = targetCaseDtls.caseID;
    caseIDParticipantRoleIDTypeStatus.participantRoleID =
      caseParticipantRoleDtls.participantRoleID;
    // The record status comes from the source role rather than NORMAL, so a match must have the
    // same status on the target case.
    caseIDParticipantRoleIDTypeStatus.recordStatus =
      caseParticipantRoleDtls.recordStatus;
    caseIDParticipantRoleIDTypeStatus.typeCode = type;

    // Any exception, including get(0) on an empty result, maps to 0, which callers treat as "not a
    // participant". Otherwise the first matching role is returned.
    try {
      // Search for the participant role.
      final CaseParticipantRoleDtlsList participantRoleDtlsList =
        norvora.core.sl.entity.fact.CaseParticipantRoleFactory.newInstance().searchByParticipantCaseTypeStatus(
          caseIDParticipantRoleIDTypeStatus);

      // If the search attributes match an existing participant role then the returned list isn't empty.
      return participantRoleDtlsList.dtls.get(0).caseParticipantRoleID;
    }
    // If the given case participant is not a participant of the case an exception is thrown.
    catch (final Exception e) {
      return 0L;
    }

  }

  /**
   * Reads the share set type of the given delivery plan.
   */
  public String getShareSetType(final long deliveryPlanID)
    throws AppException, InformationalException {

    final AESDeliveryPlanKey key = new AESDeliveryPlanKey();

    key.deliveryPlanID = deliveryPlanID;

    return AESDeliveryPlanFactory.newInstance().readShareSetType(key).shareType;
  }

  /**
   * Method for autoActivating targetEvidenceDescriptorDtls
   * evidence based on the configuration of the autoActivation
   * map if one is given.
   *
   * @param targetEvidenceDescriptorDtls
   * @param evidenceOpsTypeEntry
   * @throws AppException
   * @throws InformationalException
   */
  public void autoActivateEvidence(
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls,
    final EVIDENCEOPERATIONTYPEEntry evidenceOpsTypeEntry)
      throws AppException, InformationalException {

    // Add the informational message.
    final CatEntry catEntry =
      ENTVERIFICATIONCONTROLLER.ERR_VERIFICATIONCONTROLLER_INSERT_VERIFICATION_VERIFIABLE_DATA_ITEM_INFORMATIONAL;

    final InformationalManager informationalManager =
      TransactionInfo.getInformationalManager();

    // This informational is raised on every call, before any check, even when no evidence ends up
    // activated.
    informationalManager.acceptWarning("",
      new AppException(catEntry));

    // The map is injected as optional, so it is null when no binding exists. A null or empty map
    // means nothing is activated.
    if (null != this.evidenceActivationMap
      && !this.evidenceActivationMap.isEmpty()) {

      // Get the case from the evidence descriptor.
      final CaseKey caseKey = new CaseKey();

      caseKey.caseID = targetEvidenceDescriptorDtls.caseID;

      // Get the case type from the case.
      final CaseTypeCode caseTypeCode =
        CaseHeaderFactory.newInstance().readCaseTypeCode(caseKey);

      // See if there is a valid created implementation for the caseType code.
      final EvidenceActivation evidenceActivation =
        this.evidenceActivationMap.get(CASETYPECODEEntry.get(caseTypeCode.caseTypeCode));

      // If there is an implementation in the map then use it and apply wip changes if needed.
      final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
      eiEvidenceKey.evidenceID =
        targetEvidenceDescriptorDtls.relatedID;
      eiEvidenceKey.evidenceType =
        targetEvidenceDescriptorDtls.evidenceType;

      // Only apply the wip if the evidence activation is given
      if (null != evidenceActivation) {
        if (evidenceActivation.isActivate(eiEvidenceKey, evidenceOpsTypeEntry).activateInd) {

          final ApplyWIPChangeDetails applyWIPChangeDetails =
            this.getApplyWIPChangeDetails(targetEvidenceDescriptorDtls);
          // Using the struct call applyChanges1.
          EvidenceFactory.newInstance().applyChanges1(caseKey,
            applyWIPChangeDetails);
        }
      }
    }
  }

  /**
   * Creates the correct struct to help apply wip changes to evidence.
   * @param evidenceDescriptorDtls
   * @return
   */
  ApplyWIPChangeDetails getApplyWIPChangeDetails(
    final EvidenceDescriptorDtls evidenceDescriptorDtls) {

    final ApplyWIPChangeDetails applyWIPChangeDetails =
      new ApplyWIPChangeDetails();

    final StringBuilder changeList = new StringBuilder();

    // Builds one change entry: descriptor ID, related ID, evidence type, correction set ID,
    // succession ID and the negated pending-removal flag, joined by '|' and ended by a tab. For
    // example, descriptor 101, related 202, type "ET1", correction set 303, succession 404 and
    // pendingRemovalInd false give "101|202|ET1|303|404|true" followed by a tab. The last field is
    // the inverse of pendingRemovalInd, so an entry pending removal ends in false.
    changeList.append(evidenceDescriptorDtls.evidenceDescriptorID).append('|')
      .append(evidenceDescriptorDtls.relatedID).append('|').append(
        evidenceDescriptorDtls.evidenceType).append('|').append(
          evidenceDescriptorDtls.correctionSetID).append('|').append(
            evidenceDescriptorDtls.successionID).append('|').append(
              !evidenceDescriptorDtls.pendingRemovalInd).append('\t');

    applyWIPChangeDetails.changeList = changeList.toString();

    return applyWIPChangeDetails;
  }

  /**
   * True only when the plan's share set type is PULL; any other type, or null, gives false.
   */
  public boolean isAPull(final long deliveryPlanID)
    throws AppException, InformationalException {

    return AESSHARESETTYPE.PULL.equals(getShareSetType(deliveryPlanID));
  }

  /**
   * Gets the participant role ID of the case participant role referenced by
   * the given attribute of the evidence object.
   * @param originalEvidence
   * @param evidenceType
   * @param caseParticipantAttributeName
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  public long getPDCRelationshipParticipantID(final Object originalEvidence, final String evidenceType, final String caseParticipantAttributeName)
    throws AppException, InformationalException {

    // Get the caseParticipantRoleID from the evidence attribute
    final EvidenceAttributeDataDetails evidenceAttributeDataDetails =
      this.getEvidenceAttributeDataDetails(evidenceType, originalEvidence);

    // The attribute must exist and hold a non-null Long, or unboxing fails. Its value is a case
    // participant role ID.
    final long caseParticipantRoleID =
      (Long) evidenceAttributeDataDetails.getEvidenceAttributeMap().get(
        caseParticipantAttributeName).getValue();

    // Get the participantID from the caseParticipantID
    final CaseParticipantRoleKey caseParticipantRoleKey =
      new CaseParticipantRoleKey();

    caseParticipantRoleKey.caseParticipantRoleID = caseParticipantRoleID;

    // Returns the participant role ID of that role, not the case participant role ID.
    return norvora.core.sl.entity.fact.CaseParticipantRoleFactory.newInstance().read(
      caseParticipantRoleKey).participantRoleID;
  }
}
