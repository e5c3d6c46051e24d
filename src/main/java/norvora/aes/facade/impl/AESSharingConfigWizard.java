/*
 * Runs a multi-page wizard that builds evidence sharing configurations between a source and a
 * target party. createWizardStore persists an empty SharingConfigWizardStoredDetails and returns
 * its wizardStateID; the save methods and the two evidence-page reads load that store by ID,
 * change it and either write it back with modify or build configurations from it. The
 * source-and-target page must be saved before the evidence pages, because both mapping helpers
 * copy the stored party IDs and case types into each configuration. The identical-evidences page
 * stores its selection, which the logically equivalent page then combines with its own details,
 * checks for clashes and passes to EvidenceSharingAdmin.
 */
package norvora.aes.facade.impl;

import norvora.aes.facade.fact.EvidenceSharingAdminFactory;
import norvora.aes.facade.struct.SharingConfigIdenticalEvidencesPageModifyDetails;
import norvora.aes.facade.struct.SharingConfigIdenticalEvidencesPageReadDetails;
import norvora.aes.facade.struct.SharingConfigLEEvidencesPageModifyDetails;
import norvora.aes.facade.struct.SharingConfigLEEvidencesPageReadDetails;
import norvora.aes.facade.struct.SharingConfigSourceAndTargetPageModifyDetails;
import norvora.aes.facade.struct.SharingConfigSourceAndTargetPageReadDetails;
import norvora.aes.facade.struct.SharingConfigWizardStoredDetails;
import norvora.aes.message.BPOAESCONFIGADMIN;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.struct.CaseEvidenceSharingConfigList;
import norvora.core.sl.struct.SharingPartyDetails;
import norvora.evidencebroker.facade.fact.EvidenceBrokerAdminFactory;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigSourceAndTargetDetails;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigurationDetails;
import norvora.evidencebroker.sl.struct.MultipleEvidenceSharingConfigCreateDetails;
import norvora.evidencebroker.sl.struct.SharedEvidenceTypeDetails;
import norvora.evidencebroker.sl.struct.SharingPartySourceAndTargetStringDetails;
import norvora.guidedchanges.facade.struct.WizardKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.resources.StringUtil;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.StringList;
import norvora.util.type.struct.Struct;
import norvora.wizardpersistence.impl.WizardPersistentState;

/**
 * AESSharingConfigWizard manages evidence sharing configuration between agencies.
 */
public abstract class AESSharingConfigWizard
  implements
    norvora.aes.facade.intf.AESSharingConfigWizard {

  /** Position of the evidence type code in the evidence type string */
  protected final static int kEvidenceTypePosition = 0;

  /** Position of the description in the evidence type string */
  protected final static int kEvidenceDescriptionPosition = 1;

  /**
   * Creates a presistent store that can be used across pages in the wizard.
   */
  @Override
  public WizardKey createWizardStore() throws AppException,
      InformationalException {
    // The store starts empty; each later page fills in its own part of it under the ID created
    // here.
    WizardPersistentState wizardPersistentStateObj =
      new WizardPersistentState();
    SharingConfigWizardStoredDetails store =
      new SharingConfigWizardStoredDetails();

    WizardKey returnedKey = new WizardKey();

    // create persists the store, and the returned ID is what later pages pass back as
    // wiz.wizardStateID to read and modify it.
    returnedKey.wizardStateID = wizardPersistentStateObj.create(store);

    return returnedKey;

  }

  /**
   * Provide a method of saving the selected source and target agencies.
   */
  @Override
  public void saveSourceAndTargetPage(
    SharingConfigSourceAndTargetPageModifyDetails details)
    throws AppException, InformationalException {
    WizardPersistentState wizardPersistentStateObj =
      new WizardPersistentState();
    // The whole stored state is loaded so only the source-and-target part is replaced before it is
    // written back by modify.
    SharingConfigWizardStoredDetails store =
      (SharingConfigWizardStoredDetails) wizardPersistentStateObj
        .read(details.wiz.wizardStateID);

    EvidenceBrokerConfigSourceAndTargetDetails dtls;

    SharingPartySourceAndTargetStringDetails key =
      new SharingPartySourceAndTargetStringDetails();

    key.sourceParty.sharingPartyString = details.sourceSharingPartyName;
    key.targetParty.sharingPartyString = details.targetSharingPartyName;

    // validateSourceAndTarget adds an error for each blank name and then calls failOperation,
    // before the broker resolves the names.
    validateSourceAndTarget(key);

    // The broker turns the two name strings into party details; the ID and case type are kept in
    // flat fields that mapIdenticalEvidencesPage and mapLEEvidencesPage later copy into each
    // configuration.
    dtls = EvidenceBrokerAdminFactory.newInstance()
      .selectSourceAndTarget(key);

    store.sourceAndTargetDtls.sourceID = dtls.sourceDetails.sharingPartyID;
    store.sourceAndTargetDtls.sourceType =
      dtls.sourceDetails.sharingPartyCaseType;
    store.sourceAndTargetDtls.targetID = dtls.targetDetails.sharingPartyID;
    store.sourceAndTargetDtls.targetType =
      dtls.targetDetails.sharingPartyCaseType;
    // The full party details are also kept, copied field by field with assign.
    store.sourceAndTargetDtls.sourceList.assign((Struct) dtls.sourceDetails);
    store.sourceAndTargetDtls.targetList.assign((Struct) dtls.targetDetails);

    // The store is a local object read above, so without this modify the resolved parties would
    // not reach later pages.
    wizardPersistentStateObj.modify(details.wiz.wizardStateID, store);

  }

  /**
   * Read all the previously selected source and target agencies.
   */
  @Override
  public norvora.aes.facade.struct.SharingConfigSourceAndTargetPageReadDetails readSourceAndTargetPage(
    norvora.guidedchanges.facade.struct.WizardKey wizKey)
    throws AppException, InformationalException {
    SharingConfigSourceAndTargetPageReadDetails pageDetails =
      new SharingConfigSourceAndTargetPageReadDetails();

    pageDetails.wiz.wizardMenu = "AESSharingConfigWizard.properties";
    // This page does not use wizKey or the stored state; it lists every source and target that the
    // broker returns.
    CaseEvidenceSharingConfigList sourceAndTargetList =
      EvidenceBrokerAdminFactory.newInstance()
        .listEvidenceSharingConfigSourceAndTarget();

    for (SharingPartyDetails sourceDtls : sourceAndTargetList.sourceList.listDetails) {

      // Entries whose sharingPartyID is -1 are left out; for example, source IDs 12, -1 and 40
      // give a page list of 12 and 40.
      if (sourceDtls.sharingPartyID != -1) {

        pageDetails.sourceList.listDetails.add(sourceDtls);
      }
    }

    for (SharingPartyDetails targetDtls : sourceAndTargetList.targetList.listDetails) {

      if (targetDtls.sharingPartyID != -1) {

        pageDetails.targetList.listDetails.add(targetDtls);
      }
    }
    return pageDetails;
  }

  /**
   * Read identical evidence details for the evidence sharing config.
   */
  @Override
  public SharingConfigIdenticalEvidencesPageReadDetails
    readIdenticalEvidencesPage(WizardKey wizKey)
      throws AppException, InformationalException {

    // Working out which evidence types are shown is left to the service-layer class of the same
    // simple name, which receives the whole stored state.
    norvora.aes.sl.impl.AESSharingConfigWizard wizard =
      new norvora.aes.sl.impl.AESSharingConfigWizard();

    SharingConfigIdenticalEvidencesPageReadDetails pageDetails =
      new SharingConfigIdenticalEvidencesPageReadDetails();

    pageDetails.wiz.wizardMenu = "AESSharingConfigWizard.properties";

    SharingConfigWizardStoredDetails store =
      (SharingConfigWizardStoredDetails) new WizardPersistentState()
        .read(wizKey.wizardStateID);

    pageDetails.identicalEvidences = wizard.getIdenticalEvidencesDetails(store);

    return pageDetails;
  }

  /**
   * Save the available identical evidence details for evidence sharing config.
   */
  @Override
  public void saveIdenticalEvidencesPage(
    SharingConfigIdenticalEvidencesPageModifyDetails details)
    throws AppException, InformationalException {
    WizardPersistentState wizardPersistentStateObj =
      new WizardPersistentState();
    SharingConfigWizardStoredDetails store =
      (SharingConfigWizardStoredDetails) wizardPersistentStateObj
        .read(details.wiz.wizardStateID);

    // The page values go into the store first, so mapIdenticalEvidencesPage below reads this
    // page's selection from store.identicalEvidences.
    store.identicalEvidences.assign(details);

    // The check ignores case, so "save" and "SAVE" also create the configuration; on that path the
    // store is not written back, while any other action, null included, only persists the page.
    if ("Save".equalsIgnoreCase(details.wiz.actionString)) {

      MultipleEvidenceSharingConfigCreateDetails identicalEvidences =
        mapIdenticalEvidencesPage(store);
      EvidenceSharingAdminFactory.newInstance()
        .createIdenticalEvidenceSharingConfig(identicalEvidences);

    } else {

      wizardPersistentStateObj.modify(details.wiz.wizardStateID, store);
    }
  }

  /**
   * Read all logically equivalent evidence types details.
   */
  @Override
  public SharingConfigLEEvidencesPageReadDetails readLEEvidencesPage(
    WizardKey wizKey)
    throws AppException, InformationalException {

    norvora.aes.sl.impl.AESSharingConfigWizard wizard =
      new norvora.aes.sl.impl.AESSharingConfigWizard();

    SharingConfigLEEvidencesPageReadDetails pageDetails =
      new SharingConfigLEEvidencesPageReadDetails();

    pageDetails.wiz.wizardMenu = "AESSharingConfigWizard.properties";

    SharingConfigWizardStoredDetails store =
      (SharingConfigWizardStoredDetails) new WizardPersistentState()
        .read(wizKey.wizardStateID);

    pageDetails.logicallyEEvidences = wizard.getLogicallyEEvidencesDetails(
      store);

    return pageDetails;
  }

  /**
   * Save all logically equivalent evidence types details.
   */
  @Override
  public void saveLEEvidencesPage(
    SharingConfigLEEvidencesPageModifyDetails details)
    throws AppException, InformationalException {
    WizardPersistentState wizardPersistentStateObj =
      new WizardPersistentState();
    SharingConfigWizardStoredDetails store =
      (SharingConfigWizardStoredDetails) wizardPersistentStateObj
        .read(details.wiz.wizardStateID);

    store.logicallyEEvidences.assign(details);

    // Two configurations are built side by side: the logically equivalent one from this page plus
    // the stored parties, and the identical one from the selection stored by the earlier page.
    EvidenceBrokerConfigurationDetails ebConfigDetails = mapLEEvidencesPage(
      details, store);

    MultipleEvidenceSharingConfigCreateDetails identicalEvidences =
      mapIdenticalEvidencesPage(store);

    // The clash check runs for every action, so it applies to plain navigation as well as to the
    // save actions.
    validateDuplicatesInWizard(ebConfigDetails, identicalEvidences);

    // "SaveAndAdd" creates only the logically equivalent configuration and, like "Save", does not
    // write the store back.
    if ("SaveAndAdd".equalsIgnoreCase(details.wiz.actionString)) {

      EvidenceSharingAdminFactory.newInstance()
        .createLogicallyEquivalentEvidenceSharingConfig(ebConfigDetails);
    } else if ("Save".equalsIgnoreCase(details.wiz.actionString)) {

      // With "Save" each configuration is created only if it holds something: empty source and
      // target codes with an evidence list of "EV01|Income" create just the identical
      // configuration.
      if (!ebConfigDetails.sourceEvidenceTypeCode.equals("")
        || !ebConfigDetails.targetEvidenceTypeCode.equals("")) {

        EvidenceSharingAdminFactory.newInstance()
          .createLogicallyEquivalentEvidenceSharingConfig(ebConfigDetails);
      }
      if (!identicalEvidences.multipleEvidenceDetails.evidenceList.equals("")) {

        EvidenceSharingAdminFactory.newInstance()
          .createIdenticalEvidenceSharingConfig(identicalEvidences);
      }
    } else {

      // Any other action keeps the page values in the store without creating a configuration.
      wizardPersistentStateObj.modify(details.wiz.wizardStateID, store);

    }
  }

  /**
   * Reports an error when the logically equivalent configuration maps a type to itself and that
   * same type is also selected as identical evidence. For example, source and target codes "EV01"
   * with an identical list holding "EV01|Income" raise
   * ERR_LOGICALLYEQUIVALENT_FV_IDENTICAL_EVIDENCE_SELECTED with the argument "Income" through
   * throwWithLookup; differing codes or an empty list skip the check.
   */
  private void validateDuplicatesInWizard(
    EvidenceBrokerConfigurationDetails ebConfigDetails,
    MultipleEvidenceSharingConfigCreateDetails identicalEvidences)
    throws AppException, InformationalException {

    // The transaction's informational manager is set before any validation message can be raised.
    TransactionInfo.setInformationalManager();

    if (!identicalEvidences.multipleEvidenceDetails.evidenceList.equals("")
      && ebConfigDetails.sourceEvidenceTypeCode
        .equals(ebConfigDetails.targetEvidenceTypeCode)) {

      // The identical evidence list is tab-separated text; each trimmed entry is one
      // "code|description" pair.
      StringList evidenceDetailsStringList =
        StringUtil.tabText2StringListWithTrim(
          identicalEvidences.multipleEvidenceDetails.evidenceList);

      for (final String evidenceTypeString : evidenceDetailsStringList) {

        SharedEvidenceTypeDetails sharedEvidenceTypeDetails =
          getEvidenceTypeDetailsFromString(evidenceTypeString);

        if (ebConfigDetails.sourceEvidenceTypeCode
          .equals(sharedEvidenceTypeDetails.evidenceType)) {

          final AppException e = new AppException(
            BPOAESCONFIGADMIN.ERR_LOGICALLYEQUIVALENT_FV_IDENTICAL_EVIDENCE_SELECTED);

          e.arg(sharedEvidenceTypeDetails.evidenceDescription);

          ValidationManagerFactory
            .getManager()
            .throwWithLookup(e, "a", 0);
        }
      }

    }

  }

  /**
   * Splits an evidence entry on '|' with each part trimmed: part 0 becomes evidenceType and part 1
   * evidenceDescription, so "EV01 | Income" gives "EV01" and "Income". Parts beyond the second are
   * ignored, and a missing part leaves that field as the new struct holds it.
   */
  protected SharedEvidenceTypeDetails getEvidenceTypeDetailsFromString(
    String evidenceTypeString)
    throws AppException, InformationalException {

    SharedEvidenceTypeDetails sharedEvidenceTypeDetails =
      new SharedEvidenceTypeDetails();
    StringList evidenceTypeStringList =
      StringUtil.delimitedText2StringListWithTrim(evidenceTypeString, '|');

    for (int i = 0; i < evidenceTypeStringList.size(); i++) {

      // The case labels are the position constants, so changing their values changes which part
      // goes into which field.
      switch (i) {
        case kEvidenceTypePosition:
          sharedEvidenceTypeDetails.evidenceType =
            evidenceTypeStringList.item(i);
          break;
        case kEvidenceDescriptionPosition:
          sharedEvidenceTypeDetails.evidenceDescription =
            evidenceTypeStringList.item(i);
          break;
      }
    }
    return sharedEvidenceTypeDetails;
  }

  /**
   * Builds the identical-evidence configuration from stored state only: party IDs and case types
   * from the source-and-target page, and the verification option, trusted source flag and selected
   * evidences from the identical-evidences page.
   */
  private MultipleEvidenceSharingConfigCreateDetails
    mapIdenticalEvidencesPage(SharingConfigWizardStoredDetails store) {

    MultipleEvidenceSharingConfigCreateDetails identicalEvidences =
      new MultipleEvidenceSharingConfigCreateDetails();

    identicalEvidences.sharingConfigDetails.sourceID =
      store.sourceAndTargetDtls.sourceID;
    identicalEvidences.sharingConfigDetails.sourceType =
      store.sourceAndTargetDtls.sourceType;

    identicalEvidences.sharingConfigDetails.targetID =
      store.sourceAndTargetDtls.targetID;
    identicalEvidences.sharingConfigDetails.targetType =
      store.sourceAndTargetDtls.targetType;

    identicalEvidences.sharingConfigDetails.shareVerificationsOption =
      store.identicalEvidences.shareVerificationsOption;
    identicalEvidences.sharingConfigDetails.trustedSource =
      store.identicalEvidences.trustedSource;

    // This assigns a reference, so the returned details share the evidence list object held in the
    // store.
    identicalEvidences.multipleEvidenceDetails =
      store.identicalEvidences.selectedEvidences;
    return identicalEvidences;
  }

  /**
   * Builds the logically equivalent configuration by copying the page's ebConfigDetails with
   * assign and then setting the party fields from the store and the verification option and
   * trusted source flag from the page's own top-level fields, so those values replace whatever the
   * copy put there.
   */
  private EvidenceBrokerConfigurationDetails mapLEEvidencesPage(
    SharingConfigLEEvidencesPageModifyDetails details,
    SharingConfigWizardStoredDetails store) {

    EvidenceBrokerConfigurationDetails ebConfigDetails =
      new EvidenceBrokerConfigurationDetails();

    ebConfigDetails.assign((Struct) details.ebConfigDetails);

    ebConfigDetails.sharingConfigDetails.sourceID =
      store.sourceAndTargetDtls.sourceID;
    ebConfigDetails.sharingConfigDetails.sourceType =
      store.sourceAndTargetDtls.sourceType;

    ebConfigDetails.sharingConfigDetails.targetID =
      store.sourceAndTargetDtls.targetID;
    ebConfigDetails.sharingConfigDetails.targetType =
      store.sourceAndTargetDtls.targetType;
    ebConfigDetails.sharingConfigDetails.shareVerificationsOption =
      details.shareVerificationsOption;
    ebConfigDetails.sharingConfigDetails.trustedSource =
      details.trustedSource;

    return ebConfigDetails;
  }

  /**
   * Checks that both party names are non-empty; both checks run, so a request with neither name
   * filled in collects two errors.
   */
  void validateSourceAndTarget(
    SharingPartySourceAndTargetStringDetails details)
    throws AppException, InformationalException {
    TransactionInfo.setInformationalManager();

    if (details.sourceParty.sharingPartyString.isEmpty()) {
      final LocalisableString errorMessage = new LocalisableString(
        BPOAESCONFIGADMIN.ERR_SHARINGADMINISTRATION_FV_SOURCE);

      ValidationManagerFactory.getManager()
        .addInfoMgrExceptionWithLookup(errorMessage,
          "", InformationalElement.InformationalType.kError,
          "a", 0);
    }

    if (details.targetParty.sharingPartyString.isEmpty()) {
      final LocalisableString errorMessage = new LocalisableString(
        BPOAESCONFIGADMIN.ERR_SHARINGADMINISTRATION_FV_TARGET);

      ValidationManagerFactory.getManager()
        .addInfoMgrExceptionWithLookup(errorMessage,
          "", InformationalElement.InformationalType.kError,
          "a", 0);
    }
    // failOperation is called only after both checks have had a chance to add their errors.
    TransactionInfo.getInformationalManager().failOperation();
  }

}
