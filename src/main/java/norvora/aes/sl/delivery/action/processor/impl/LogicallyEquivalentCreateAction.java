package norvora.aes.sl.delivery.action.processor.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.BOREvidence;
import norvora.aes.sl.delivery.processor.impl.DeliveryPlanProcessorUtil;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.parser.action.impl.AttributeAction;
import norvora.aes.sl.parser.action.impl.CreateAction;
import norvora.aes.sl.parser.action.impl.LogicallyEquivalentEvidenceAction;
import norvora.codetable.EVIDENCECHANGETYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCEOPERATIONTYPEEntry;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.ChildKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.struct.ChildList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidenceAttributeDtls;
import norvora.evidence.impl.EvidenceAttributeDataDetails;
import norvora.evidence.impl.EvidenceAttributeDetails;
import norvora.evidence.impl.EvidenceType;
import norvora.evidence.impl.EvidenceTypeNature;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.Date;

import java.util.List;
import java.util.Map;

/**
 * This will perform logical create action on the target
 *
 */

public class LogicallyEquivalentCreateAction {

  /**
   * Field-injected, like evidenceType and parameterGeneraterMap. These fields are filled only by
   * the injectMembers call in the constructor.
   */
  @Inject
  private DeliveryPlanProcessorUtil util;

  private final AESDeliveryPlanDtls deliveryPlanDtls;

  @Inject
  private EvidenceType evidenceType;

  /**
   * HashMap used for calculating the value for attributes which are part of
   * parameter elements
   *
   * The key in this map is the child evidence type followed by the attribute
   * name.
   *
   */

  @Inject
  private Map<String, GenerateParameter> parameterGeneraterMap;

  /**
   * Variable to hold the evidenceDescriptor information for source evidence
   */

  private final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls;

  /**
   * Variable to hold the Value object provided by client
   */

  private final Object sourceEvidenceObject;

  /**
   * Variable to hold the evidenceDescriptor information for target.
   */

  private final EvidenceDescriptorDtls targetEvidenceDescriptorDtls;

  /*
   * Variable to hold EvidenceInterface
   */

  private final EvidenceInterface targetEvidenceInterface;

  /**
   * Every method casts this to CreateAction, so it must be one or a ClassCastException follows.
   * Only areValuesSetOnTarget tolerates null.
   */
  private final LogicallyEquivalentEvidenceAction logicallyEquivalentEvidenceAction;

  /**
   * EvidenceDescriptor interface object
   */
  private final EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory.newInstance();;

  /**
   * Create Instance of {@link LogicallyEquivalentCreateAction}
   *
   * @param deliveryPlanDtls
   * @param sourceEvidenceDescriptorDtlsInput
   *          Source evidence descriptor
   * @param sourceEvidenceObjectInput
   *          Value detail of the source evidence
   * @param targetEvidenceDescriptorDtlsInput
   *          Target evidence descriptor
   * @param logicallyEquivalentEvidenceAction
   * @param targetEvidenceInterface
   */
  public LogicallyEquivalentCreateAction(final AESDeliveryPlanDtls deliveryPlanDtls,
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtlsInput,
    final Object sourceEvidenceObjectInput,
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtlsInput,
    final LogicallyEquivalentEvidenceAction logicallyEquivalentEvidenceAction,
    final EvidenceInterface targetEvidenceInterface) {

    // Instances are built with new, so Guice does not inject them on its own. This call fills the
    // injected fields before process or the helpers use them.
    GuiceWrapper.getInjector().injectMembers(this);

    sourceEvidenceDescriptorDtls = sourceEvidenceDescriptorDtlsInput;

    targetEvidenceDescriptorDtls = targetEvidenceDescriptorDtlsInput;

    sourceEvidenceObject = sourceEvidenceObjectInput;

    this.logicallyEquivalentEvidenceAction = logicallyEquivalentEvidenceAction;

    this.targetEvidenceInterface = targetEvidenceInterface;

    this.deliveryPlanDtls = deliveryPlanDtls;
  }

  /**
   * Creates on the target as many child evidence instances as are missing
   * compared to the count held in the source reference attribute, and attaches
   * each of them to the delivery plan.
   *
   *
   * @throws AppException
   * @throws InformationalException
   *
   */
  public void process()
    throws AppException, InformationalException {

    // Get the instance of source evidence type's EvidenceAttributeDetails
    final EvidenceAttributeDataDetails sourceDataDetails = util
      .getEvidenceAttributeDataDetails(
        sourceEvidenceDescriptorDtls.evidenceType, sourceEvidenceObject);

    // get the attribute value from listDetails
    final String numberChildInstancesSource = getSourceEvidenceAttributeValue(
      sourceDataDetails);

    // Counts only existing children of the action's evidence type under the target parent.
    final int numberOfExistentChildren = util
      .countParentEvidenceChildInstance(targetEvidenceDescriptorDtls,
        ((CreateAction) logicallyEquivalentEvidenceAction).getEvidenceType());

    // Source value minus existing children; for example, 3 wanted and 1 present gives 2 to create.
    // A non-numeric value throws NumberFormatException. A surplus gives zero or less, so nothing
    // is created or removed.
    final int numberOfChildrenToBeCreated = Integer
      .parseInt(numberChildInstancesSource) - numberOfExistentChildren;

    // Each pass inserts and links one child, then attaches it to the delivery plan.
    for (int i = 0; i < numberOfChildrenToBeCreated; i++) {

      final EvidenceDescriptorDtls actionedEvidence = createChildEvidenceInstance(
        ((CreateAction) logicallyEquivalentEvidenceAction).getEvidenceType());

      util.attachActionedEvidenceToDeliveryPlan(deliveryPlanDtls,
        actionedEvidence);
    }
  }

  /**
   * Compare certain values that depend on runtime data.
   *
   * @param srcAttributes
   *          Source evidence attributes(as list)
   * @param targetBOREvidence
   *          Object holding the values of target evidence
   * @return true if the values match
   * @throws InformationalException
   * @throws AppException
   */
  public boolean areValuesSetOnTarget(
    final List<EvidenceAttributeDtls> srcAttributes,
    final BOREvidence targetBOREvidence)
    throws AppException, InformationalException {

    // Stays false when the action is null or no source attribute has the reference name. Once true
    // it is never reset, so one matching entry with an equal count is enough.
    boolean result = false;
    if (logicallyEquivalentEvidenceAction != null) {
      final String referenceAttr = ((CreateAction) logicallyEquivalentEvidenceAction)
        .getReferenceAttribute();
      final String evType = ((CreateAction) logicallyEquivalentEvidenceAction)
        .getEvidenceType();

      EIEvidenceKey evKey;

      for (final EvidenceAttributeDtls entry : srcAttributes) {

        if (entry.name.equals(referenceAttr)) {

          // The reference attribute value must parse as an integer, or NumberFormatException is
          // thrown.
          final int tempValue = Integer.parseInt(entry.value);
          evKey = new EIEvidenceKey();
          evKey.evidenceID = targetBOREvidence.getEvidenceDescriptorDtls().relatedID;
          evKey.evidenceType = targetBOREvidence.getEvidenceDescriptorDtls().evidenceType;

          final ChildList children = EvidenceRelationshipFactory.newInstance()
            .getChildKeyList(evKey);
          int count = 0;

          // Only links to children of the action's evidence type are counted.
          for (final ChildKey child : children.list.dtls) {
            if (child.childType.equals(evType)) {
              count++;
            }
          }

          if (count == tempValue) {
            result = true;
          }

        }
      }
    }
    return result;
  }

  /**
   * This method is used to create evidence instance. This new instance will be
   * attached to target case.
   *
   * @param childType
   * @return EvidenceDescriptorDtls
   *
   * @throws AppException
   * @throws InformationalException
   *
   *
   */
  private EvidenceDescriptorDtls createChildEvidenceInstance(
    final String childType)
    throws AppException, InformationalException {

    // Initialise EvidenceDescriptor details for insert
    final EvidenceDescriptorDtls childEvidenceDescriptorDtls = new EvidenceDescriptorDtls();

    childEvidenceDescriptorDtls.caseID = targetEvidenceDescriptorDtls.caseID;
    childEvidenceDescriptorDtls.evidenceType = childType;
    childEvidenceDescriptorDtls.receivedDate = Date.getCurrentDate();
    childEvidenceDescriptorDtls.correctionSetID = "";
    childEvidenceDescriptorDtls.successionID = 0;
    childEvidenceDescriptorDtls.newInd = true;
    // Case and participant come from the target, while sourceCaseID and effectiveFrom carry over
    // from the source evidence.
    childEvidenceDescriptorDtls.sourceCaseID = sourceEvidenceDescriptorDtls.caseID;
    childEvidenceDescriptorDtls.effectiveFrom = sourceEvidenceDescriptorDtls.effectiveFrom;
    childEvidenceDescriptorDtls.participantID = targetEvidenceDescriptorDtls.participantID;

    // updating status as Identical In Edit
    if (deliveryPlanDtls.borAction
      .equalsIgnoreCase(AESBORACTION.CASEWORKER_REVIEW)
      || deliveryPlanDtls.borAction
        .equalsIgnoreCase(AESBORACTION.MANUAL_INTERVENTION)) {
      // Only these two BOR actions, compared ignoring case, set a status. Otherwise statusCode
      // keeps the struct's default.
      childEvidenceDescriptorDtls.statusCode = EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
    }

    final Object childEvidenceObject = evidenceType.getEvidenceObject(childType);

    final EvidenceTypeNature childvidenceTypeNature = util
      .getEvidenceTypeNatureImpl(CASEEVIDENCEEntry.get(childType));

    for (final AttributeAction attributeAction : ((CreateAction) logicallyEquivalentEvidenceAction)
      .getAttributeActionList()) {

      Object attributeValue = attributeAction.getParameterValue();

      // The generator key is the child type and parameter name joined with no separator; for
      // example, "ChildType" + "amount" gives "ChildTypeamount". An absent key makes get return
      // null, and the generate call then throws NullPointerException. Other parameter types keep
      // the literal parameter value.
      if ("GENERATE".equalsIgnoreCase(attributeAction.getParameterType())) {

        attributeValue = parameterGeneraterMap
          .get(childType + attributeAction.getParameterName())
          .generate(new GenerateParameterInput(
            targetEvidenceDescriptorDtls));
      }

      childvidenceTypeNature.setEvidenceAttributeValue(childEvidenceObject,
        attributeAction.getParameterName(), attributeValue);
    }

    // Code to insert the evidence on target.
    insertChildEvidenceInstanceOnTarget(childEvidenceDescriptorDtls,
      childEvidenceObject, targetEvidenceDescriptorDtls);

    // relatedID and evidenceType were filled in by the insert, so callers get the stored record's
    // key.
    return childEvidenceDescriptorDtls;
  }

  /**
   * This method is used to insert the child evidence instance on target. This
   * method is also used to create a link between Parent and Child.
   *
   * @param childEvidenceDescriptorDtls
   * @param childEvidenceObject
   * @param parentEvidenceDescriptorDtls
   * @throws AppException
   * @throws InformationalException
   *
   */
  private void insertChildEvidenceInstanceOnTarget(
    final EvidenceDescriptorDtls childEvidenceDescriptorDtls,
    final Object childEvidenceObject,
    final EvidenceDescriptorDtls parentEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    final EvidenceInterface childEvidenceInterface = util
      .getEvidenceInterface(childEvidenceDescriptorDtls.evidenceType);

    // Perform pre-insert validation for relationship
    util.performPreInsertValidation(childEvidenceObject,
      childEvidenceDescriptorDtls);

    // The descriptor takes relatedID and evidenceType from the stored evidence before it is
    // inserted, so it refers to the new row. The link below reads them as well.
    final EIEvidenceKey eiTargetEvidenceKey = childEvidenceInterface
      .insertEvidence(childEvidenceObject, new EIEvidenceKey());

    childEvidenceDescriptorDtls.relatedID = eiTargetEvidenceKey.evidenceID;
    childEvidenceDescriptorDtls.evidenceType = eiTargetEvidenceKey.evidenceType;

    // Write EvidenceDescriptor record
    evidenceDescriptorObj.insert(childEvidenceDescriptorDtls);

    // Insert date effective Period
    util.insertEvidenceEffectivePeriod(childEvidenceDescriptorDtls,
      childEvidenceObject);

    // Record Evidence change history.
    util.recordEvidenceChangeHistory(EVIDENCECHANGETYPE.INPUT,
      childEvidenceDescriptorDtls);

    EIEvidenceKey clildKey = new EIEvidenceKey();
    clildKey.evidenceID = childEvidenceDescriptorDtls.relatedID;

    clildKey.evidenceType = childEvidenceDescriptorDtls.evidenceType;

    EIEvidenceKey parentKey = new EIEvidenceKey();
    // The parent is keyed by its relatedID, so the target descriptor must already refer to stored
    // evidence.
    parentKey.evidenceID = parentEvidenceDescriptorDtls.relatedID;

    parentKey.evidenceType = parentEvidenceDescriptorDtls.evidenceType;

    EvidenceRelationshipFactory.newInstance().createLink(clildKey, parentKey);
    // Auto activate evidence if it is configured
    // for auto-activation.
    util.autoActivateEvidence(childEvidenceDescriptorDtls,
      EVIDENCEOPERATIONTYPEEntry.INSERT);

  }

  /**
   * This method is used to get the value of the reference attribute from the
   * source evidence attribute details.
   *
   * @param srcEvidenceDtls
   *          Source EvidenceAttributeDtls details
   * @return the reference attribute value as a string
   */
  protected String getSourceEvidenceAttributeValue(
    final EvidenceAttributeDataDetails srcEvidenceDtls) {

    final Map<?, ?> attributeMap = srcEvidenceDtls
      .getEvidenceAttributeMap();

    // If the reference attribute is absent from the map, get returns null and this throws
    // NullPointerException. The value is returned in string form for process to parse.
    final String value = ((EvidenceAttributeDetails) attributeMap
      .get(((CreateAction) logicallyEquivalentEvidenceAction).getReferenceAttribute()))
      .getValue().toString();
    return value;
  }
}
