/*
 * Copies verification data from a source evidence record onto the target evidence that a subclass
 * creates during an evidence share. process hands off to deliverVerification. That method first
 * calls the abstract createVerifications to get the target evidence descriptor, then reads the
 * active broker configuration for the source and target case and evidence types. When that
 * configuration's share option is ALWAYS, it stages a shared row for each active item provided on
 * the matching source descriptor, then turns those rows into items provided on the target's
 * verification links and copies their attachments. Attachments pending review on source
 * verifications are linked to matching target verifications whatever the share option.
 */
package norvora.aes.sl.delivery.verification.impl;

import com.google.inject.Inject;

import norvora.aes.sl.bor.impl.BORUtil;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.impl.ConfigUtil;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.VERIFICATIONSHAREOPTION;
import norvora.codetable.VERIFICATIONTYPE;
import norvora.codetable.impl.RECORDSTATUSEntry;
import norvora.core.impl.EnvVars;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceIDCaseIDStatusCodes;
import norvora.core.sl.infrastructure.impl.EvidenceVerification;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtlsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.type.Date;
import norvora.verification.sl.entity.fact.VerificationItemUtilizationFactory;
import norvora.verification.sl.entity.intf.VerificationItemUtilization;
import norvora.verification.sl.entity.struct.ItemUtilizationRequirementKey;
import norvora.verification.sl.entity.struct.VerifiableDataItemKey;
import norvora.verification.sl.entity.struct.VerificationItemUtilizationDtls;
import norvora.verification.sl.entity.struct.VerificationItemUtilizationIDMandatoryDetails;
import norvora.verification.sl.entity.struct.VerificationItemUtilizationIDMandatoryDetailsList;
import norvora.verification.sl.entity.struct.VerificationItemUtilizationKey;
import norvora.verification.sl.infrastructure.entity.fact.VDIEDLinkFactory;
import norvora.verification.sl.infrastructure.entity.fact.VerificationAttachmentLinkFactory;
import norvora.verification.sl.infrastructure.entity.fact.VerificationFactory;
import norvora.verification.sl.infrastructure.entity.fact.VerificationItemProvidedFactory;
import norvora.verification.sl.infrastructure.entity.intf.VDIEDLink;
import norvora.verification.sl.infrastructure.entity.intf.Verification;
import norvora.verification.sl.infrastructure.entity.intf.VerificationAttachmentLink;
import norvora.verification.sl.infrastructure.entity.intf.VerificationItemProvided;
import norvora.verification.sl.infrastructure.entity.struct.AttachmentLinkAndFurtherInfoDetails;
import norvora.verification.sl.infrastructure.entity.struct.AttachmentLinkAndFurtherInfoDetailsList;
import norvora.verification.sl.infrastructure.entity.struct.ReadByEvdDescriptionIDCaseIDKey;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkAndDataItemIDDetails;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkAndDataItemIDDetailsList;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkIDAndStatusKey;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkKey;
import norvora.verification.sl.infrastructure.entity.struct.VerificationAttachmentSummaryDetails;
import norvora.verification.sl.infrastructure.entity.struct.VerificationAttachmentSummaryDetailsList;
import norvora.verification.sl.infrastructure.entity.struct.VerificationDtls;
import norvora.verification.sl.infrastructure.entity.struct.VerificationDtlsList;
import norvora.verification.sl.infrastructure.entity.struct.VerificationItemProvidedDtls;
import norvora.verification.sl.infrastructure.entity.struct.VerificationItemProvidedDtlsList;
import norvora.verification.sl.infrastructure.entity.struct.VerificationItemProvidedKey;
import norvora.verification.sl.infrastructure.entity.struct.VerificationKey;
import norvora.verification.sl.infrastructure.fact.OutstandingVerificationAttachmentLinkFactory;
import norvora.verification.sl.infrastructure.fact.SharedVERItemProvidedFactory;
import norvora.verification.sl.infrastructure.intf.OutstandingVerificationAttachmentLink;
import norvora.verification.sl.infrastructure.intf.SharedVERItemProvided;
import norvora.verification.sl.infrastructure.struct.CreateVerificationAttachmentLinkDetails;
import norvora.verification.sl.infrastructure.struct.OutstandingVerificationAttachmentLinkDetails;
import norvora.verification.sl.infrastructure.struct.ReadVerificationAttachmentLinkDetails;
import norvora.verification.sl.infrastructure.struct.ReadVerificationAttachmentLinkKey;
import norvora.verification.sl.infrastructure.struct.SharedVERItemProvidedDtls;
import norvora.verification.sl.infrastructure.struct.SharedVERItemProvidedDtlsList;
import norvora.verification.sl.infrastructure.struct.SharedVERItemProvidedKey;
import norvora.verification.sl.infrastructure.struct.TargetEvidenceDescriptorKey;

/**
 * Subclasses supply only createVerifications. The rest of the share flow is fixed here, and each
 * method gets its own entity objects from their factories rather than keeping them in fields
 * between calls.
 */
public abstract class VerificationProcessor {

  /**
   * Set by Guice field injection, so the processor must be obtained through an injector for this
   * and evidenceVerification to be non-null.
   */
  @Inject
  protected BORUtil util;

  @Inject
  protected EvidenceVerification evidenceVerification;

  /**
   * Built along with each processor instance instead of being injected.
   */
  protected VerificationControllerWrapper verificationController = new VerificationControllerWrapper();

  /**
   * Entry point for one share item under one delivery plan. It only delegates, so any AppException
   * or InformationalException raised by a step reaches the caller, and steps that already ran have
   * done their writes.
   */
  public void process(AESShareItemDtls aesShareItem,
    AESDeliveryPlanDtls aesDeliveryPlan) throws AppException,
    InformationalException {

    deliverVerification(aesShareItem, aesDeliveryPlan);

  }

  private void deliverVerification(AESShareItemDtls aesShareItem,
    AESDeliveryPlanDtls aesDeliveryPlan) throws AppException,
    InformationalException {

    // This must run first, because the descriptor it returns (its ID, case, source case and shared
    // instance) is the target for every later step.
    EvidenceDescriptorDtls targetDtls = createVerifications(aesDeliveryPlan);

    // Looked up with the plan's target case and evidence type plus the plan's config share case
    // and the share item's evidence type.
    EvidenceBrokerConfigDtls config = getConfigForSourceCaseAndSourceEvidence(
      aesShareItem, aesDeliveryPlan);

    // Wrapped in a one-element list because createSourceVerificationItemProvidedDetails copies the
    // share option only when the list holds exactly one entry, so with this list the option is
    // always copied.
    EvidenceBrokerConfigDtlsList dtlsList = new EvidenceBrokerConfigDtlsList();
    dtlsList.dtls.add(config);

    // The check does its own configuration lookup with the same arguments. Staging must come
    // before processing, because processSharedVerificationItemsProvided reads back the rows that
    // createSourceVerificationItemProvidedDetails inserts for this target descriptor.
    if (isVerificationSharingEnabled(aesShareItem, aesDeliveryPlan)) {
      createSourceVerificationItemProvidedDetails(targetDtls, dtlsList,
        aesShareItem.evidenceID);
      processSharedVerificationItemsProvided(targetDtls);
    }

    // Processed regardless of the verification sharing option
    processSubmittedDocumentsPendingReviewForVerification(targetDtls,
      aesShareItem);
  }

  /**
   * Finds every verification on the source evidence, and for each one with attachments pending
   * review, creates an outstanding attachment link on each target verification that has the same
   * verifiable data item name and is not a non-case-data verification. Nothing is created when the
   * source has no verifications or no pending attachments.
   */
  protected void processSubmittedDocumentsPendingReviewForVerification(
    EvidenceDescriptorDtls targetEvidenceDescriptorDtls,
    AESShareItemDtls aesShareItem) throws AppException, InformationalException {

    EvidenceDescriptor evidenceDescriptorObj;
    evidenceDescriptorObj = EvidenceDescriptorFactory.newInstance();
    Verification verificationObj = VerificationFactory.newInstance();
    OutstandingVerificationAttachmentLink verificationAttachmentLinkObj = OutstandingVerificationAttachmentLinkFactory.newInstance();

    RelatedIDAndEvidenceTypeKey relatedIDAndEvidenceTypeKey = new RelatedIDAndEvidenceTypeKey();
    relatedIDAndEvidenceTypeKey.relatedID = aesShareItem.evidenceID;
    relatedIDAndEvidenceTypeKey.evidenceType = aesShareItem.evidenceType;
    // The source descriptor is found from the share item's evidence ID and type, so it is the
    // descriptor of the share item itself, not one derived from the plan.
    EvidenceDescriptorDtls sourceEvidenceDescriptorDtls = evidenceDescriptorObj.readByRelatedIDAndType(relatedIDAndEvidenceTypeKey);

    // This key is first filled with the source descriptor and case. Inside the loop it is
    // overwritten with the target values, but the source list is already fetched by then, so the
    // overwrite does not change which source verifications are visited.
    ReadByEvdDescriptionIDCaseIDKey searchVerificationKey = new ReadByEvdDescriptionIDCaseIDKey();
    searchVerificationKey.evidenceDescriptorID = sourceEvidenceDescriptorDtls.evidenceDescriptorID;
    searchVerificationKey.verificationLinkedID = sourceEvidenceDescriptorDtls.caseID;
    VerificationDtlsList sourceVerificationDtlsList = verificationObj.searchAllVerificationsByCaseIDEvdDescID(searchVerificationKey);

    for (VerificationDtls sourceVerificationDtls : sourceVerificationDtlsList.dtls) {

      VerificationKey sourceVerificationKey = new VerificationKey();
      sourceVerificationKey.verificationID = sourceVerificationDtls.verificationID;

      AttachmentLinkAndFurtherInfoDetailsList sourceLinkedAttachmentsList = verificationAttachmentLinkObj.listAttachmentsPendingReviewForVerification(sourceVerificationKey);

      // Source verifications with nothing pending are skipped. The target verifications are
      // searched again only for sources that do have pending attachments.
      if (!sourceLinkedAttachmentsList.dtls.isEmpty()) {

        searchVerificationKey.evidenceDescriptorID = targetEvidenceDescriptorDtls.evidenceDescriptorID;
        searchVerificationKey.verificationLinkedID = targetEvidenceDescriptorDtls.caseID;
        VerificationDtlsList targetVerificationDtlsList = verificationObj.searchAllVerificationsByCaseIDEvdDescID(searchVerificationKey);

        // Names are compared, not data item IDs, and the comparison below ignores case, so
        // "Income" on the source matches "INCOME" on the target.
        String sourceVerifiableDataItem = verificationObj.readNameByVerificationID(sourceVerificationKey).verifiableDataItemName;

        for (VerificationDtls targetVerificationDtls : targetVerificationDtlsList.dtls) {

          VerificationKey targetVerificationKey = new VerificationKey();
          targetVerificationKey.verificationID = targetVerificationDtls.verificationID;
          // Each target's name is read separately, one read per target verification per qualifying
          // source.
          String targetVerifiableDataItem = verificationObj.readNameByVerificationID(targetVerificationKey).verifiableDataItemName;
          // Only add outstanding verification attachment link if source and
          // target verifiable data items match and the target verification
          // is not a non-case-data verification
          if (sourceVerifiableDataItem.equalsIgnoreCase(targetVerifiableDataItem)
            && !VERIFICATIONTYPE.NONCASEDATA.equalsIgnoreCase(
              targetVerificationDtls.verificationLinkedType)) {
            // Every pending attachment goes to every matching target. For example, two pending
            // attachments and two matching target verifications give four outstanding links.
            for (AttachmentLinkAndFurtherInfoDetails sourceLinkedAttachmentDetails : sourceLinkedAttachmentsList.dtls) {
              // Only the attachment ID and description are carried over, so the new link points at
              // the same attachment as the source link.
              OutstandingVerificationAttachmentLinkDetails targetLinkDetails = new OutstandingVerificationAttachmentLinkDetails();
              targetLinkDetails.attachmentID = sourceLinkedAttachmentDetails.attachmentID;
              targetLinkDetails.description = sourceLinkedAttachmentDetails.description;
              targetLinkDetails.verificationID = targetVerificationDtls.verificationID;
              verificationAttachmentLinkObj.createOutstandingVerificationAttachmentLink(targetLinkDetails);
            }
          }

        }
      }
    }
  }

  /**
   * Implemented by subclasses to create the target's verifications for the plan and return the
   * target evidence descriptor that every other step in this class works on.
   */
  protected abstract EvidenceDescriptorDtls createVerifications(
    AESDeliveryPlanDtls aesDeliveryPlan) throws AppException,
    InformationalException;

  /**
   * Package-private. It returns true only when the configuration's share option equals ALWAYS by
   * case-sensitive equals, and false for every other option.
   */
  boolean isVerificationSharingEnabled(AESShareItemDtls aesShareItem,
    AESDeliveryPlanDtls aesDeliveryPlan) throws AppException,
    InformationalException {

    EvidenceBrokerConfigDtls config = getConfigForSourceCaseAndSourceEvidence(
      aesShareItem, aesDeliveryPlan);

    return VERIFICATIONSHAREOPTION.ALWAYS.equals(config.shareVerificationsOption);
  }

  /**
   * A new ConfigUtil is created on each call, so every caller triggers a fresh lookup.
   */
  private EvidenceBrokerConfigDtls getConfigForSourceCaseAndSourceEvidence(
    AESShareItemDtls aesShareItem, AESDeliveryPlanDtls aesDeliveryPlan)
    throws AppException, InformationalException {
    return new ConfigUtil().getActiveConfigDtls(
      aesDeliveryPlan.targetCaseID, aesDeliveryPlan.evidenceType,
      aesDeliveryPlan.configShareCaseID, aesShareItem.evidenceType);
  }

  /**
   * <code><pre>
   * Verification Identification:
   * Identify SHARE_VER_ITEM_PROVIDED with EDID = DECID of AES Source Evidence Data Change
   * Link each identified SHARE_VER_ITEM_PROVIDED via source VDIED_LINK with any active VIP
   * for active VDIED_LINK records for the same DataItem
   * Link identified VIPs to VIUID for same VI Id as source SHARE_VER_ITEM_PROVIDED,
   * if not linked to same level, only if its mandatory at that level by same matching date logic
   * </pre></code>
   * 
   * @param targetEvidenceDescriptorDtls
   * @throws AppException
   * @throws InformationalException
   */
  public void processSharedVerificationItemsProvided(
    EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    // declaration section

    EvidenceDescriptorKey evidenceDescriptorKey;
    // These keys are reused across iterations, and their ID fields are set just before each use.
    evidenceDescriptorKey = new EvidenceDescriptorKey();
    VDIEDLinkKey vdiedLinkKey;
    vdiedLinkKey = new VDIEDLinkKey();
    VerificationItemProvidedKey verificationItemProvidedKey;
    verificationItemProvidedKey = new VerificationItemProvidedKey();

    VerificationItemProvided verificationItemProvidedObj;
    verificationItemProvidedObj = VerificationItemProvidedFactory.newInstance();
    VDIEDLink vDIEDLinkObj;
    vDIEDLinkObj = VDIEDLinkFactory.newInstance();
    SharedVERItemProvided sharedVERItemProvidedObj;
    sharedVERItemProvidedObj = SharedVERItemProvidedFactory.newInstance();
    VerificationAttachmentLink verificationAttachmentLink;
    verificationAttachmentLink = VerificationAttachmentLinkFactory.newInstance();
    // This initial instance is replaced by the lookup result for each shared row.
    VerifiableDataItemKey vdiKey = new VerifiableDataItemKey();

    // The infrastructure attachment link object reads full link details and creates a link
    // together with its attachment details. The entity object declared above searches by item
    // provided and inserts bare link rows.
    norvora.verification.sl.infrastructure.intf.VerificationAttachmentLink vAttachmentLink;
    vAttachmentLink = norvora.verification.sl.infrastructure.fact.VerificationAttachmentLinkFactory.newInstance();

    TargetEvidenceDescriptorKey targetDescriptorKey;
    targetDescriptorKey = new TargetEvidenceDescriptorKey();
    targetDescriptorKey.targetEvidenceDescriptorID = targetEvidenceDescriptorDtls.evidenceDescriptorID;
    SharedVERItemProvidedDtlsList list;
    // These are the rows staged by createSourceVerificationItemProvidedDetails for this target
    // descriptor. An empty result makes the whole method do nothing.
    list = sharedVERItemProvidedObj.searchByEvidenceDescriptorID(targetDescriptorKey);

    evidenceDescriptorKey.evidenceDescriptorID = targetEvidenceDescriptorDtls.evidenceDescriptorID;
    VDIEDLinkAndDataItemIDDetailsList vdiedLinkAndDataItemIDDetailsList;
    // The target descriptor's links are read once and reused for every shared row.
    vdiedLinkAndDataItemIDDetailsList = vDIEDLinkObj.readByEvidenceDescriptor(evidenceDescriptorKey);

    SharedVERItemProvidedKey postponedVItemProvidedKey;
    VerificationItemProvidedDtls verificationItemProvidedDtls;
    for (SharedVERItemProvidedDtls sourceVIPDtls : list.dtls.items()) {
      vdiedLinkKey.VDIEDLinkID = sourceVIPDtls.sourceVDIEDLinkID;
      // The data item of the row's source link decides, for each target link, whether it matches
      // directly or needs a utilization check.
      vdiKey = vDIEDLinkObj.readDataItemIDByVDIEDLinkID(vdiedLinkKey);

      ItemUtilizationRequirementKey itemUtilizationRequirementKey;
      itemUtilizationRequirementKey = new ItemUtilizationRequirementKey();

      VerificationItemUtilization verificationItemUtilizationEntityObj;
      verificationItemUtilizationEntityObj = VerificationItemUtilizationFactory.newInstance();
      VerificationItemUtilizationKey viuKey;
      viuKey = new VerificationItemUtilizationKey();
      viuKey.verificationItemUtilizationID = sourceVIPDtls.verificationItemUtilizationID;
      VerificationItemUtilizationDtls viuEntityDtls;
      // The source utilization supplies the verification item ID and level that the utilization
      // check on another data item must match.
      viuEntityDtls = verificationItemUtilizationEntityObj.read(viuKey);
      Long sourceVerificationItemID = viuEntityDtls.verificationItemID;

      for (VDIEDLinkAndDataItemIDDetails item : vdiedLinkAndDataItemIDDetailsList.dtls.items()) {
        boolean matchFound = false;
        boolean leEvidence = false;
        VerificationItemUtilizationKey utilizationKey = new VerificationItemUtilizationKey();

        // Target links for a different data item match only when that item has an active mandatory
        // utilization, at the source's level and for the current date, whose verification item
        // equals the source's.
        if (item.verifiableDataItemID != vdiKey.verifiableDataItemID) {
          leEvidence = true;
          itemUtilizationRequirementKey.verifiableDataItemID = item.verifiableDataItemID;
          itemUtilizationRequirementKey.level = viuEntityDtls.verificationLevel;
          // The current date is used as both from and to. The key also carries CANCELLED as its
          // record status and mandatory set to true.
          itemUtilizationRequirementKey.fromDate = Date.getCurrentDate();
          itemUtilizationRequirementKey.toDate = Date.getCurrentDate();
          itemUtilizationRequirementKey.recordStatus = RECORDSTATUS.CANCELLED;
          itemUtilizationRequirementKey.mandatory = true;

          VerificationItemUtilizationIDMandatoryDetailsList utilizationIDDetailsList;
          utilizationIDDetailsList = verificationItemUtilizationEntityObj.searchAllActiveByVerifiableDataItemIDLevelAndDates(
            itemUtilizationRequirementKey);

          for (VerificationItemUtilizationIDMandatoryDetails viuItem : utilizationIDDetailsList.dtls) {

            utilizationKey.verificationItemUtilizationID = viuItem.verificationItemUtilizationID;

            VerificationItemUtilizationDtls utilizationDtls = verificationItemUtilizationEntityObj.read(
              utilizationKey);

            // On a match the loop breaks, so utilizationKey keeps the matching utilization's ID
            // for use below. Without a match, matchFound stays false and that key is ignored.
            if (utilizationDtls.verificationItemID == sourceVerificationItemID) {
              matchFound = true;
              break;
            }

          }
        } else {
          // For the same data item no search is needed, and the copied item keeps the source
          // utilization ID.
          matchFound = true;
        }

        // A target link with the same ID as the row's source link is skipped. For example, a
        // source item on a link for data item A reaches a target link for A directly, while a
        // target link for B needs the utilization match found above.
        if (matchFound
          && (sourceVIPDtls.sourceVDIEDLinkID != item.vdIEDLinkID)) {
          verificationItemProvidedDtls = new VerificationItemProvidedDtls();
          // Fields are copied from the shared row by name. The utilization ID (when the data item
          // differs), the link and the ID are then replaced.
          verificationItemProvidedDtls.assign(sourceVIPDtls);

          if (leEvidence) {
            verificationItemProvidedDtls.verificationItemUtilizationID = utilizationKey.verificationItemUtilizationID;
          }
          verificationItemProvidedDtls.VDIEDLinkID = item.vdIEDLinkID;
          // The ID is reset to zero before insert. The ID left in this structure after insert is
          // the one used below as the parent of the copied attachment links.
          verificationItemProvidedDtls.verificationItemProvidedID = 0L;
          verificationItemProvidedObj.insert(verificationItemProvidedDtls);

          // Copy the source item's attachments to the new item
          verificationItemProvidedKey.verificationItemProvidedID = sourceVIPDtls.verificationItemProvidedID;
          // Attachments are searched under the shared row's item-provided ID, which staging copied
          // from the source item provided.
          VerificationAttachmentSummaryDetailsList attachmentSummaryList = verificationAttachmentLink.searchAttachmentByVerificationItemProvided(
            verificationItemProvidedKey);
          for (VerificationAttachmentSummaryDetails attachment : attachmentSummaryList.dtls) {
            ReadVerificationAttachmentLinkKey readVerificationAttachmentLinkKey = new ReadVerificationAttachmentLinkKey();
            readVerificationAttachmentLinkKey.verificationAttachmentLinkID = attachment.verificationAttachmentLinkID;
            // The full link is read to get the attachment details that the summary row points to.
            ReadVerificationAttachmentLinkDetails readVerificationAttachmentLinkDetails = vAttachmentLink.readVerificationAttachmentLink(
              readVerificationAttachmentLinkKey);
            CreateVerificationAttachmentLinkDetails createVerificationAttachmentLinkDetails = new CreateVerificationAttachmentLinkDetails();
            createVerificationAttachmentLinkDetails.createLinkDtls.description = attachment.description;
            createVerificationAttachmentLinkDetails.createLinkDtls.verificationItemProvidedID = verificationItemProvidedDtls.verificationItemProvidedID;
            createVerificationAttachmentLinkDetails.createAttachmentDtls = readVerificationAttachmentLinkDetails.readAttachmentDtls;
            // The property is read for each attachment. "no" creates a new link carrying the read
            // attachment details, "yes" inserts only a link row to the existing attachment ID with
            // the default status, and any other value copies no attachments.
            if ("no".equalsIgnoreCase(Configuration.getProperty(
              EnvVars.ENV_PREVENT_DUPLICATE_VERIFICATION_ITEM_ATTACHMENT))) {
              vAttachmentLink.createVerificationAttachmentLink(
                createVerificationAttachmentLinkDetails);
            } else if ("yes".equalsIgnoreCase(
              Configuration.getProperty(
                EnvVars.ENV_PREVENT_DUPLICATE_VERIFICATION_ITEM_ATTACHMENT))) {

              createVerificationAttachmentLinkDetails.createLinkDtls.attachmentID = readVerificationAttachmentLinkDetails.readAttachmentDtls.attachmentID;
              createVerificationAttachmentLinkDetails.createLinkDtls.recordStatus = RECORDSTATUS.DEFAULTCODE;
              verificationAttachmentLink.insert(
                createVerificationAttachmentLinkDetails.createLinkDtls);

            }

          }

          // determine verification status for the updated verification
          vdiedLinkKey.VDIEDLinkID = verificationItemProvidedDtls.VDIEDLinkID;
          norvora.verification.sl.infrastructure.intf.Verification verification = norvora.verification.sl.infrastructure.fact.VerificationFactory.newInstance();
          // The status is recomputed for the target link that just received an item. vdiedLinkKey
          // is set again at the start of the next shared row, so this change does not affect its
          // data item lookup.
          verification.determineVerificationStatusForRemoveAndView(vdiedLinkKey);

        }
      }

      // The staged row is removed after all target links are tried, whether or not any item was
      // created, so each row is handled once.
      postponedVItemProvidedKey = new SharedVERItemProvidedKey();
      postponedVItemProvidedKey.sharedVERItemProvidedID = sourceVIPDtls.sharedVERItemProvidedID;
      sharedVERItemProvidedObj.remove(postponedVItemProvidedKey);
    }
  }

  /**
   * Creates a shared verification item provided record for each active
   * verification item provided on the active source evidence descriptors
   * related to the given source evidence, targeting the given shared
   * evidence descriptor.
   * 
   * @param targetSharedDescriptorDtls
   * @param evidenceBrokerConfigDtlsList
   * @param sourceEvidenceID
   * @throws AppException
   * @throws InformationalException
   */

  protected void createSourceVerificationItemProvidedDetails(
    EvidenceDescriptorDtls targetSharedDescriptorDtls,
    EvidenceBrokerConfigDtlsList evidenceBrokerConfigDtlsList,
    long sourceEvidenceID) throws AppException, InformationalException {

    // Creates one staged row per active item provided on the source descriptor for the given
    // evidence ID, aimed at the given target descriptor.
    SharedInstanceIDCaseIDStatusCodes sharedInstanceIDCaseIDStatusCodes;
    sharedInstanceIDCaseIDStatusCodes = new SharedInstanceIDCaseIDStatusCodes();
    SharedVERItemProvided sharedVERItemProvidedObj;
    sharedVERItemProvidedObj = SharedVERItemProvidedFactory.newInstance();
    VerificationItemProvided verificationItemProvidedObj;
    verificationItemProvidedObj = VerificationItemProvidedFactory.newInstance();
    VDIEDLink vDIEDLinkObj;
    vDIEDLinkObj = VDIEDLinkFactory.newInstance();

    // search the original SED
    sharedInstanceIDCaseIDStatusCodes.caseID = targetSharedDescriptorDtls.sourceCaseID;
    sharedInstanceIDCaseIDStatusCodes.sharedInstanceID = targetSharedDescriptorDtls.sharedInstanceID;
    // The search looks in the target's source case for ACTIVE descriptors that share the target's
    // shared instance.
    sharedInstanceIDCaseIDStatusCodes.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;

    EvidenceDescriptorDtlsList sourceEvidenceDescriptorDetailsList;
    sourceEvidenceDescriptorDetailsList = EvidenceDescriptorFactory.newInstance().searchBySharedInstanceIDCaseIDStatusCodes(
      sharedInstanceIDCaseIDStatusCodes);

    // sourceevidenceDescriptorDtls is a source SED
    for (EvidenceDescriptorDtls sourceevidenceDescriptorDtls : sourceEvidenceDescriptorDetailsList.dtls.items()) {

      // Only a descriptor for the given source evidence ID is used. Other evidence in the same
      // shared instance is ignored, and if none matches, nothing is inserted.
      if (sourceevidenceDescriptorDtls.relatedID == sourceEvidenceID) {
        // found the correct source SED
        // find the active VDIED_LINKs for that SED
        EvidenceDescriptorKey evidenceDescriptorKey;
        evidenceDescriptorKey = new EvidenceDescriptorKey();
        evidenceDescriptorKey.evidenceDescriptorID = sourceevidenceDescriptorDtls.evidenceDescriptorID;
        VDIEDLinkAndDataItemIDDetailsList vdiedLinkAndDataItemIDDetailsList;
        vdiedLinkAndDataItemIDDetailsList = vDIEDLinkObj.readByEvidenceDescriptor(
          evidenceDescriptorKey);

        for (VDIEDLinkAndDataItemIDDetails vdiedLinkAndDataItemIDDetails : vdiedLinkAndDataItemIDDetailsList.dtls.items()) {
          // find active VERIFICATION_ITEM_PROVIDED for that VDIED_LINK if any
          VDIEDLinkIDAndStatusKey vdiedLinkIDAndStatusKey;
          vdiedLinkIDAndStatusKey = new VDIEDLinkIDAndStatusKey();
          // Only items provided in NORMAL status are staged, so items in any other status are not
          // shared.
          vdiedLinkIDAndStatusKey.recordStatus = RECORDSTATUSEntry.NORMAL.getCode();
          vdiedLinkIDAndStatusKey.VDIEDLinkID = vdiedLinkAndDataItemIDDetails.vdIEDLinkID;
          VerificationItemProvidedDtlsList verificationItemProvidedDtlsList;
          verificationItemProvidedDtlsList = verificationItemProvidedObj.searchByVDIEDLinkIDAndStatus(
            vdiedLinkIDAndStatusKey);

          for (VerificationItemProvidedDtls verificationItemProvidedDtls : verificationItemProvidedDtlsList.dtls.items()) {

            SharedVERItemProvidedDtls sharedVItemProvidedDtls;
            // create a SHARED_VER_ITEM_PROVIDED row for each VIP found
            sharedVItemProvidedDtls = new SharedVERItemProvidedDtls();
            // Fields are copied from the item provided by name. Its link becomes the source link
            // that processing later uses to find the data item, and the target descriptor ties the
            // row to this share.
            sharedVItemProvidedDtls.assign(verificationItemProvidedDtls);
            sharedVItemProvidedDtls.sourceVDIEDLinkID = verificationItemProvidedDtls.VDIEDLinkID;
            sharedVItemProvidedDtls.targetEvidenceDescriptorID = targetSharedDescriptorDtls.evidenceDescriptorID;

            // This is the same as a size of exactly one. An empty list or one with several
            // configurations leaves the row's share option unset.
            if (evidenceBrokerConfigDtlsList.dtls.isEmpty() != true
              && 1 == evidenceBrokerConfigDtlsList.dtls.size()) {

              sharedVItemProvidedDtls.shareVerificationsOption = evidenceBrokerConfigDtlsList.dtls.item(
                0).shareVerificationsOption;
            }

            // Rows stay until processSharedVerificationItemsProvided removes them after handling
            // them.
            sharedVERItemProvidedObj.insert(sharedVItemProvidedDtls);
          }
        }
      }
    }
  }
}
