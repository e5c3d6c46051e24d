/*
 * Manages evidence sharing configurations between sharing parties by building display data and
 * passing creation, cancellation and updates on to the evidence broker objects held in three final
 * fields. Most listing methods start from listActiveEvidenceSharingConfigDetails, which reads
 * NORMAL-status records and adds party descriptions of the form "name (initials)" and evidence
 * type descriptions to each. Configurations count as one flow when their source and target
 * descriptions match, ignoring case. Identical configurations get auto-accept and auto-activate
 * flags from the trusted-source value. Logically equivalent configurations are checked for
 * required codes and for XML rules valid against a bundled XSD before creation.
 */
package norvora.aes.facade.impl;

import norvora.aes.codetable.TRUSTEDSOURCE;
import norvora.aes.facade.struct.SharingConfigFlowDetails;
import norvora.aes.facade.struct.SharingConfigFlowDetailsList;
import norvora.aes.facade.struct.SourceAndTargetPartyDetails;
import norvora.aes.message.ENTAESXMLSHARINGRULES;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.EVIDENCESHARINGTYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.SHARINGPARTYINITIALS;
import norvora.common.util.xml.dom.DOMException;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.struct.SharedEvidenceTypeDetails;
import norvora.core.sl.struct.SharedEvidenceTypeDetailsList;
import norvora.core.sl.struct.SharedEvidenceTypeSourceTargetList;
import norvora.evidencebroker.facade.fact.EvidenceBrokerAdminFactory;
import norvora.evidencebroker.facade.intf.EvidenceBrokerAdmin;
import norvora.evidencebroker.sl.entity.fact.EvidenceBrokerConfigFactory;
import norvora.evidencebroker.sl.entity.intf.EvidenceBrokerConfig;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtlsList;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigIDAndVersionNoDetails;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigKey;
import norvora.evidencebroker.sl.entity.struct.RecordStatusKey;
import norvora.evidencebroker.sl.fact.EvidenceBrokerConfigAdminFactory;
import norvora.evidencebroker.sl.intf.EvidenceBrokerConfigAdmin;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigDetails;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigDetailsList;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigurationDetails;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigurationDetailsList;
import norvora.evidencebroker.sl.struct.EvidenceSharingConfigDetails;
import norvora.evidencebroker.sl.struct.EvidenceSharingConfigDetailsList;
import norvora.evidencebroker.sl.struct.MultipleEvidenceSharingConfigCreateDetails;
import norvora.evidencebroker.sl.struct.ReadEvidenceSharingConfigDetails;
import norvora.evidencebroker.sl.struct.SharingPartyDetails;
import norvora.evidencebroker.sl.struct.SharingPartyKey;
import norvora.evidencebroker.sl.struct.SourceAndTargetKey;
import norvora.evidencebroker.sl.struct.SourceAndTargetNameDetails;
import norvora.evidencebroker.sl.struct.SourceAndTargetTypeKey;
import norvora.message.BPOEVIDENCEBROKERCONFIGADMIN;
import norvora.message.BPOWILDCARDTEXT;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.resources.Trace;
import norvora.util.resources.XMLParserCache;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

public class EvidenceSharingAdmin implements
  norvora.aes.facade.intf.EvidenceSharingAdmin {

  /**
   * Used for party name lookups, listing and creating configurations by source and target,
   * creating and cancelling configurations.
   */
  private final EvidenceBrokerConfigAdmin ebConfigAdminObj =
    EvidenceBrokerConfigAdminFactory.newInstance();

  /**
   * Used for evidence type lists offered for sharing and for case category descriptions of a
   * source and target pair.
   */
  private final EvidenceBrokerAdmin ebAdminObj =
    EvidenceBrokerAdminFactory.newInstance();

  /**
   * Entity access, used for reading active records and for reading a single record by key.
   */
  private final EvidenceBrokerConfig ebConfigObj =
    EvidenceBrokerConfigFactory.newInstance();

  /**
   * Classpath resource path, resolved through the class loader in getSchema each time validate
   * runs.
   */
  private final String schemaPath =
    "norvora/aes/facade/impl/AESXMLSchema.xsd";

  /**
   * Returns one entry per distinct pair of source and target descriptions, ignoring case, and the
   * first active record seen for a pair wins. For example, two records both from "Agency A (AB)"
   * to "Agency B (CD)" that differ only in evidence types give one flow, which carries the first
   * record's ID and version number.
   */
  @Override
  public SharingConfigFlowDetailsList listEvidenceSharingConfigFlow()
    throws AppException, InformationalException {

    SharingConfigFlowDetailsList configFlowList =
      new SharingConfigFlowDetailsList();

    // get Active AES Evidences
    EvidenceBrokerConfigDetailsList activeEvidenceList =
      listActiveEvidenceSharingConfigDetails();

    // Each record is checked against every flow added so far, so the cost grows with the number of
    // records times the number of distinct flows.
    for (EvidenceBrokerConfigDetails details : activeEvidenceList.details) {
      if (!containDetails(configFlowList, details)) {
        configFlowList.dtls.addRef(mapConfigFlow(details));
      }
    }

    return configFlowList;
  }

  /**
   * Copies the fields for one record into a flow entry. The party names come from
   * evidenceConfigdetails, which listActiveEvidenceSharingConfigDetails fills in only for a party
   * whose ID is non-zero.
   */
  private SharingConfigFlowDetails mapConfigFlow(
    EvidenceBrokerConfigDetails details) {
    SharingConfigFlowDetails configFlow = new SharingConfigFlowDetails();

    configFlow.evidenceBrokerConfigID =
        details.evidenceConfigdetails.evidenceBrokerConfigID;

    configFlow.sourceCategoryTypeDesc = details.sourceCategoryTypeDesc;
    configFlow.targetCategoryTypeDesc = details.targetCategoryTypeDesc;
    configFlow.sourceID = details.sourceID;
    configFlow.sourceType = details.sourceType;
    configFlow.sourceName = details.evidenceConfigdetails.sourcePartyName;
    configFlow.targetID = details.targetID;
    configFlow.targetType = details.targetType;
    configFlow.targetName = details.evidenceConfigdetails.targetPartyName;
    configFlow.versionNo = details.evidenceConfigdetails.versionNo;

    return configFlow;

  }

  /**
   * Returns true as soon as an existing flow has the same source and target descriptions, ignoring
   * case. The descriptions include the initials, so the same party name under different case type
   * initials counts as a different flow.
   */
  private boolean
    containDetails(SharingConfigFlowDetailsList configFlowList,
      EvidenceBrokerConfigDetails details) {

    for (SharingConfigFlowDetails configFlow : configFlowList.dtls) {
      if (configFlow.sourceCategoryTypeDesc
        .equalsIgnoreCase(details.sourceCategoryTypeDesc) &&
        configFlow.targetCategoryTypeDesc
          .equalsIgnoreCase(details.targetCategoryTypeDesc)) {
        return true;
      }
    }
    return false;
  }

  // Get list active of AES Evidence Configurations
  EvidenceBrokerConfigDetailsList listActiveEvidenceSharingConfigDetails()
    throws AppException, InformationalException {

    EvidenceBrokerConfigDetailsList activeEvidenceList =
      new EvidenceBrokerConfigDetailsList();
    RecordStatusKey statusKey = new RecordStatusKey();

    // Only records whose status is NORMAL are requested from the entity layer.
    statusKey.recordStatus = RECORDSTATUS.NORMAL;
    EvidenceBrokerConfigDtlsList activeAESEvidences =
      ebConfigObj.readActiveIdenticalAndLEEvidences(statusKey);

    for (EvidenceBrokerConfigDtls ebConfigDtls : activeAESEvidences.dtls) {
      EvidenceBrokerConfigDetails ebConfigDetails =
        new EvidenceBrokerConfigDetails();

      // Copies the stored record first. The steps below then overwrite only the party names and
      // the evidence descriptions on top of it.
      ebConfigDetails.evidenceConfigdetails.assign(ebConfigDtls);

      SharingPartyKey sourceKey = new SharingPartyKey();

      sourceKey.sharingPartyCaseType = ebConfigDtls.sourceType;
      sourceKey.sharingPartyID = ebConfigDtls.sourceID;

      // A party ID of zero skips the lookup, so the source description, name, ID and type are left
      // as the new details struct has them.
      if (0 != sourceKey.sharingPartyID) {
        SharingPartyDetails sharingPartyDetailsSource =
          ebConfigAdminObj.getSharingPartyDetails(sourceKey);
        String partyName = sharingPartyDetailsSource.partyName;

        // The initials for the party's case type come from the SHARINGPARTYINITIALS code table in
        // the user's locale. An empty result leaves the description as the bare party name.
        String initials =
          CodeTable.getOneItemForUserLocale(
            SHARINGPARTYINITIALS.TABLENAME, sourceKey.sharingPartyCaseType);
        ebConfigDetails.sourceCategoryTypeDesc =
          getCategoryDesc(initials, partyName);
        ebConfigDetails.evidenceConfigdetails.sourcePartyName =
          sharingPartyDetailsSource.partyName;

        ebConfigDetails.sourceID = ebConfigDtls.sourceID;
        ebConfigDetails.sourceType = ebConfigDtls.sourceType;
      }

      // Get Target Details
      SharingPartyKey targetKey = new SharingPartyKey();

      targetKey.sharingPartyCaseType = ebConfigDtls.targetType;
      targetKey.sharingPartyID = ebConfigDtls.targetID;

      // Same zero-ID rule as for the source party: the target fields are filled only when a target
      // party ID is set.
      if (0 != targetKey.sharingPartyID) {

        SharingPartyDetails sharingPartyDetailsTarget =
          ebConfigAdminObj.getSharingPartyDetails(targetKey);
        String initials =
          CodeTable.getOneItemForUserLocale(
            SHARINGPARTYINITIALS.TABLENAME, targetKey.sharingPartyCaseType);

        String partyName = sharingPartyDetailsTarget.partyName;

        ebConfigDetails.targetCategoryTypeDesc =
          getCategoryDesc(initials, partyName);

        ebConfigDetails.evidenceConfigdetails.targetPartyName =
          sharingPartyDetailsTarget.partyName;

        ebConfigDetails.targetID = ebConfigDtls.targetID;
        ebConfigDetails.targetType = ebConfigDtls.targetType;
      }

      // Evidence type codes are turned into descriptions. An empty code becomes the wildcard text,
      // as handled in getEvidenceTypeDesc.
      String sourceType =
        ebConfigDetails.evidenceConfigdetails.sourceEvidenceType;

      ebConfigDetails.evidenceConfigdetails.sourceEvidenceDesc =
        getEvidenceTypeDesc(sourceType);

      String targetType =
        ebConfigDetails.evidenceConfigdetails.targetEvidenceType;

      ebConfigDetails.evidenceConfigdetails.targetEvidenceDesc =
        getEvidenceTypeDesc(targetType);

      activeEvidenceList.details.addRef(ebConfigDetails);

    }

    return activeEvidenceList;
  }

  /**
   * An empty type is shown as the wildcard message text, and any other type is looked up in the
   * CASEEVIDENCE code table for the user's locale. The type must not be null, because equals is
   * called on it.
   */
  private String getEvidenceTypeDesc(String type) throws AppException,
    InformationalException {
    if (!type.equals("")) {
      return CodeTable.getOneItemForUserLocale(CASEEVIDENCE.TABLENAME, type);
    }
    else {
      return BPOWILDCARDTEXT.WILD_CARD_TEXT.getMessageText();
    }
  }

  /**
   * Reads one record by key and builds its descriptions with the same steps used in
   * listActiveEvidenceSharingConfigDetails. This lets isSourceAndTargetMatching compare strings
   * built the same way.
   */
  @Override
  public EvidenceSharingConfigDetails readEvidenceSharingConfigDetails(
    EvidenceBrokerConfigKey key) throws AppException, InformationalException {

    EvidenceSharingConfigDetails sharingConfigDetails =
      new EvidenceSharingConfigDetails();

    ReadEvidenceSharingConfigDetails readEvidenceSharingConfigDetails =
      new ReadEvidenceSharingConfigDetails();
    readEvidenceSharingConfigDetails.sharingConfigDetails =
      ebConfigObj.read(key);

    // The stored record is copied into the result before the party and evidence descriptions are
    // added.
    sharingConfigDetails.details.sharingConfigDetails.assign(readEvidenceSharingConfigDetails.sharingConfigDetails);

    // Get source Details
    SharingPartyKey sharingPartyKeySource = new SharingPartyKey();

    sharingPartyKeySource.sharingPartyCaseType =
      readEvidenceSharingConfigDetails.sharingConfigDetails.sourceType;
    sharingPartyKeySource.sharingPartyID =
      readEvidenceSharingConfigDetails.sharingConfigDetails.sourceID;

    // When the source party ID is zero, the source description and name are left unset, as in the
    // active listing.
    if (0 != sharingPartyKeySource.sharingPartyID) {

      String initials =
        CodeTable.getOneItemForUserLocale(
          SHARINGPARTYINITIALS.TABLENAME,
          sharingPartyKeySource.sharingPartyCaseType);

      SharingPartyDetails sharingPartyDetailsSource =
        ebConfigAdminObj.getSharingPartyDetails(sharingPartyKeySource);
      String partyName = sharingPartyDetailsSource.partyName;

      sharingConfigDetails.sourceCategoryTypeDesc =
        getCategoryDesc(initials, partyName);
      sharingConfigDetails.details.partyNames.sourceName =
        sharingPartyDetailsSource.partyName;
    }

    // Get Target Details
    SharingPartyKey sharingPartyKeyTarget = new SharingPartyKey();

    sharingPartyKeyTarget.sharingPartyCaseType =
      readEvidenceSharingConfigDetails.sharingConfigDetails.targetType;
    sharingPartyKeyTarget.sharingPartyID =
      readEvidenceSharingConfigDetails.sharingConfigDetails.targetID;

    // When the target party ID is zero, the target description and name are left unset.
    if (0 != sharingPartyKeyTarget.sharingPartyID) {

      String initials =
        CodeTable.getOneItemForUserLocale(
          SHARINGPARTYINITIALS.TABLENAME,
          sharingPartyKeyTarget.sharingPartyCaseType);

      SharingPartyDetails sharingPartyDetailsTarget =
        ebConfigAdminObj.getSharingPartyDetails(sharingPartyKeyTarget);

      String partyName = sharingPartyDetailsTarget.partyName;

      sharingConfigDetails.targetCategoryTypeDesc =
        getCategoryDesc(initials, partyName);
      sharingConfigDetails.details.partyNames.targetName =
        sharingPartyDetailsTarget.partyName;
    }

    String sourceType =
      readEvidenceSharingConfigDetails.sharingConfigDetails.sourceEvidenceType;

    sharingConfigDetails.sourceEvidenceTypeDesc =
      getEvidenceTypeDesc(sourceType);

    String targetType =
      readEvidenceSharingConfigDetails.sharingConfigDetails.targetEvidenceType;

    sharingConfigDetails.targetEvidenceTypeDesc =
      getEvidenceTypeDesc(targetType);

    return sharingConfigDetails;
  }

  /**
   * Builds a party description. For example, "Agency" with initials "AB" gives "Agency (AB)", and
   * "Agency" with empty initials gives "Agency". The initials must not be null, because isEmpty is
   * called on them.
   */
  String getCategoryDesc(String initials, String partyName) {

    if (!initials.isEmpty()) {
      return partyName + " " + "("
        + initials
        + ")";
    }
    else {
      return partyName;
    }
  }

  /**
   * Returns the full details of every active record whose source and target descriptions match
   * those of the record for key. This includes that record itself when it is active. Every active
   * record is read again by ID, whether or not it matches.
   */
  @Override
  public EvidenceSharingConfigDetailsList
    listEvidenceTypesSharingConfigDetails(EvidenceBrokerConfigKey key)
      throws AppException, InformationalException {

    EvidenceBrokerConfigDetailsList originalList =
      listActiveEvidenceSharingConfigDetails();
    EvidenceSharingConfigDetailsList newDetailsList =
      new EvidenceSharingConfigDetailsList();

    EvidenceBrokerConfigKey ebConfigKey = new EvidenceBrokerConfigKey();
    // The record for key is read once up front, and its descriptions serve as the reference for
    // the match test inside the loop.
    EvidenceSharingConfigDetails originalDetails =
      readEvidenceSharingConfigDetails(key);

    for (EvidenceBrokerConfigDetails details : originalList.details) {

      // One key object is reused, and its ID is overwritten for each active record before the
      // read.
      ebConfigKey.evidenceBrokerConfigID =
          details.evidenceConfigdetails.evidenceBrokerConfigID;
      EvidenceSharingConfigDetails sharingDetails =
        readEvidenceSharingConfigDetails(ebConfigKey);

      // The match test uses the descriptions of the list entry, not those of the record just read.
      // Both sets are built by the same steps.
      if (isSourceAndTargetMatching(originalDetails, details)) {
        newDetailsList.dtls.addRef(sharingDetails);
      }
    }
    return newDetailsList;
  }

  /**
   * Compares source and target descriptions ignoring case, and both must match. Because the
   * descriptions include the initials, a party name shared across case types with different
   * initials does not match.
   */
  protected boolean isSourceAndTargetMatching(
    EvidenceSharingConfigDetails originalDetails,
    EvidenceBrokerConfigDetails details) {
    return details.sourceCategoryTypeDesc
      .equalsIgnoreCase(originalDetails.sourceCategoryTypeDesc)
      && details.targetCategoryTypeDesc
        .equalsIgnoreCase(originalDetails.targetCategoryTypeDesc);
  }

  /**
   * Cancels every active configuration in the same flow as the given ID, using each record's own
   * ID and stored version number. The informational manager is set up first so that messages from
   * the cancellations are collected there.
   */
  @Override
  public void cancelMultipleEvidenceSharingConfig(
    EvidenceBrokerConfigIDAndVersionNoDetails key) throws AppException,
    InformationalException {

    TransactionInfo.setInformationalManager();

    EvidenceBrokerConfigKey originalKey = new EvidenceBrokerConfigKey();

    originalKey.evidenceBrokerConfigID = key.evidenceBrokerConfigID;

    EvidenceSharingConfigDetailsList evidenceSharingConfigDetailsList =
      listEvidenceTypesSharingConfigDetails(originalKey);
    // One key object is reused, and its ID and version are replaced before each cancellation.
    EvidenceBrokerConfigIDAndVersionNoDetails nextKey =
      new EvidenceBrokerConfigIDAndVersionNoDetails();

    for (EvidenceSharingConfigDetails dtls : evidenceSharingConfigDetailsList.dtls) {
      nextKey.evidenceBrokerConfigID = dtls.details.sharingConfigDetails.evidenceBrokerConfigID;
      nextKey.versionNo = dtls.details.sharingConfigDetails.versionNo;
      ebConfigAdminObj.cancelEvidenceBrokerConfig(nextKey);

    }

  }

  /**
   * Sets the shared type on the caller's key to identical before both lookups, so the key passed
   * in is changed. The result keeps an evidence type only when its evidenceType is non-empty and
   * its code is not already a source evidence type in an existing configuration for this source
   * and target.
   */
  @Override
  public SharedEvidenceTypeDetailsList
    listIdenticalEvidenceTypesAvailableForSharing(SourceAndTargetKey key)
      throws AppException, InformationalException {

    key.sharedType = EVIDENCESHARINGTYPE.AESIDENTICAL;
    SharedEvidenceTypeDetailsList allEvidences =
      ebAdminObj.listEvidenceTypesForSharing(key);

    EvidenceBrokerConfigDetailsList existingEvidences =
      ebConfigAdminObj.listEvidenceSharingConfigBySourceAndTarget(key);

    SharedEvidenceTypeDetailsList availableEvidences =
      new SharedEvidenceTypeDetailsList();

    for (SharedEvidenceTypeDetails details : allEvidences.listDetails) {
      // Keep types whose evidenceType is not empty and which are not
      // already configured
      if (!details.evidenceType.equals("")
        && !existingConfiguration(existingEvidences, details)) {

        availableEvidences.listDetails.add(details);
      }
    }

    return availableEvidences;
  }

  /**
   * Scans the existing configurations and matches the type code against the source evidence type
   * only; the target evidence type is not compared.
   */
  private boolean existingConfiguration(
    EvidenceBrokerConfigDetailsList existingEvidences,
    SharedEvidenceTypeDetails details) throws AppException,
    InformationalException {
    for (EvidenceBrokerConfigDetails dtls : existingEvidences.details) {
      if (details.evidenceTypeCode
        .equals(dtls.evidenceConfigdetails.sourceEvidenceType)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Forces the shared type to identical. Both auto flags are true only when trustedSource equals
   * TRUSTEDSOURCE.YES; any other value sets both to false. The informational manager is set up
   * before the multiple-create call.
   */
  @Override
  public void createIdenticalEvidenceSharingConfig(
    MultipleEvidenceSharingConfigCreateDetails details) throws AppException,
    InformationalException {

    TransactionInfo.setInformationalManager();

    details.sharingConfigDetails.sharedType = EVIDENCESHARINGTYPE.AESIDENTICAL;

    if (details.sharingConfigDetails.trustedSource
      .equals(TRUSTEDSOURCE.YES)) {
      details.sharingConfigDetails.autoAcceptInd = true;
      details.sharingConfigDetails.autoActivateInd = true;
    }
    else {
      details.sharingConfigDetails.autoAcceptInd = false;
      details.sharingConfigDetails.autoActivateInd = false;
    }

    ebConfigAdminObj.createMultipleEvidenceBrokerConfig(details);
  }

  /**
   * Joins each party name with its case category description. For example, party "Agency A" and
   * category "Benefits" give "Agency A - Benefits"; the target is built the same way.
   */
  @Override
  public SourceAndTargetNameDetails getSourceAndTargetDesc(
    SourceAndTargetPartyDetails key) throws AppException,
    InformationalException {

    SourceAndTargetTypeKey sourceAndTargetKey = new SourceAndTargetTypeKey();

    sourceAndTargetKey.sourceCaseType = key.sourceCaseType;
    sourceAndTargetKey.targetCaseType = key.targetCaseType;

    SourceAndTargetNameDetails caseNames =
      ebAdminObj.getSourceAndTargetCaseCategoryDesc(sourceAndTargetKey);

    SourceAndTargetNameDetails descriptions =
      new SourceAndTargetNameDetails();

    descriptions.sourceName =
      key.sourcePartyName + " "
        + "-"
        + " " + caseNames.sourceName;

    descriptions.targetName =
      key.targetPartyName + " "
        + "-"
        + " " + caseNames.targetName;

    return descriptions;
  }

  /**
   * Sets up the informational manager before validation, because
   * validateLogicallyEquivalentDetails reports into it and calls failOperation on it. The shared
   * type is set to logically equivalent only after validation has run.
   */
  @Override
  public void createLogicallyEquivalentEvidenceSharingConfig(
    EvidenceBrokerConfigurationDetails details) throws AppException,
    InformationalException {
    TransactionInfo.setInformationalManager();
    validateLogicallyEquivalentDetails(details);

    details.sharingConfigDetails.sharedType =
      EVIDENCESHARINGTYPE.AESLOGICALLYEQUIVALENT;

    ebConfigAdminObj.createNonIdenticalEvidenceSharingConfig(details);

  }

  /**
   * Checks all three inputs and records an error for each problem instead of stopping at the
   * first. For example, an empty source code and an empty target code give two errors.
   * failOperation is called whether or not any error was added.
   */
  void validateLogicallyEquivalentDetails(
    EvidenceBrokerConfigurationDetails details)
    throws InformationalException {

    if (details.sourceEvidenceTypeCode.equals("")) {
      LocalisableString errorMessage =
        new LocalisableString(
          BPOEVIDENCEBROKERCONFIGADMIN.ERR_SHARINGADMINISTRATION_FV_SOURCE_EVIDENCE_TYPE);
      ValidationManagerFactory
        .getManager()
        .addInfoMgrExceptionWithLookup(
          errorMessage, "", InformationalElement.InformationalType.kError, "a", 0);
    }

    if (details.targetEvidenceTypeCode.equals("")) {
      LocalisableString errorMessage =
        new LocalisableString(
          BPOEVIDENCEBROKERCONFIGADMIN.ERR_SHARINGADMINISTRATION_FV_TARGET_EVIDENCE_TYPE);
      ValidationManagerFactory
        .getManager()
        .addInfoMgrExceptionWithLookup(
          errorMessage, "", InformationalElement.InformationalType.kError, "a", 0);
    }

    // The XML rules are checked against the schema only when they are non-empty. Empty rules get a
    // "not attached" error instead.
    if (details.sharingConfigDetails.logicESharingRules.equals("")) {
      LocalisableString errorMessage =
        new LocalisableString(
          ENTAESXMLSHARINGRULES.ERR_ENT_AES_XML_SHARING_RULES_FV_NOT_ATTACHED);
      ValidationManagerFactory
        .getManager()
        .addInfoMgrExceptionWithLookup(
          errorMessage, "", InformationalElement.InformationalType.kError, "a", 0);
    }
    else {
      try {
        validate(details.sharingConfigDetails.logicESharingRules);
      }catch(Exception e){
        Trace.kTopLevelLogger.error(e.getMessage());
        LocalisableString errorMessage =
          new LocalisableString(
            ENTAESXMLSHARINGRULES.ERR_ENT_AES_XML_SHARING_RULES_FV_NOT_VALID);
        errorMessage.arg(details.sharingConfigDetails.logicESharingRulesFileName);
        ValidationManagerFactory
          .getManager()
          .addInfoMgrExceptionWithLookup(errorMessage, "", InformationalElement.InformationalType.kError, "a", 0);
      }
    }


    TransactionInfo.getInformationalManager().failOperation();
  }

  @Override
  public SharedEvidenceTypeSourceTargetList
    listLogicEEvidenceTypesAvailableForSharing(SourceAndTargetKey key)
      throws AppException, InformationalException {

    SharedEvidenceTypeSourceTargetList allEvidencesTypes =
      ebAdminObj.listEvidenceTypesAvailableForSharing(key);

    SharedEvidenceTypeSourceTargetList correctedEvidenceTypes =
      new SharedEvidenceTypeSourceTargetList();

    for (SharedEvidenceTypeDetails dtls : allEvidencesTypes.listSourceDetails.listDetails) {
      if (!dtls.evidenceType.equals("")) {
        correctedEvidenceTypes.listSourceDetails.listDetails.add(dtls);
      }
    }
    for (SharedEvidenceTypeDetails dtls : allEvidencesTypes.listTargetDetails.listDetails) {
      if (!dtls.evidenceType.equals("")) {
        correctedEvidenceTypes.listTargetDetails.listDetails.add(dtls);
      }
    }

    return correctedEvidenceTypes;
  }

  @Override
  public EvidenceBrokerConfigurationDetailsList
    getEvidenceSharingConfigDetailsListBySourceAndTarget(
      SourceAndTargetKey key) throws AppException, InformationalException {

    EvidenceBrokerConfigurationDetailsList ebConfigList =
      new EvidenceBrokerConfigurationDetailsList();

    key.sharedType = EVIDENCESHARINGTYPE.AESLOGICALLYEQUIVALENT;

    ebConfigList.dtls =
      ebConfigAdminObj.listEvidenceSharingConfigBySourceAndTarget(key);

    return ebConfigList;

  }


  /**
   * Builds a W3C XML Schema from the bundled XSD on each call and validates the given XML string
   * against it. Setting both external access properties to an empty string stops the validator
   * from fetching external DTDs or schemas referenced by the document. A document that does not
   * conform causes the validator to throw.
   */
  public void validate(String xmlMetadata) throws Exception {
    SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
    Schema schema = schemaFactory.newSchema(getSchema());
    Validator validator = schema.newValidator();
    // Block external DTDs and schemas referenced from the validated document
    validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
    validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
    validator.validate(new StreamSource(new StringReader(xmlMetadata)));
  }

  /**
   * Opens the XSD from the classpath and passes the stream through XMLParserCache.checkForXXE. The
   * stream returned by that call is used as the schema source. DOMException and IOException are
   * wrapped in a plain Exception, which validate passes on to its caller.
   */
  StreamSource getSchema()throws Exception {
    InputStream schemaStream = EvidenceSharingAdmin.class.getClassLoader().getResourceAsStream(schemaPath);
    InputStream schemaStreamCopy = null;
    try {
      schemaStreamCopy = XMLParserCache.checkForXXE(schemaStream);
    } catch (DOMException e) {
      throw new Exception(e);
    } catch (IOException e) {
      throw new Exception(e);
    }
    return new StreamSource(schemaStreamCopy);
  }

  /**
   * Starts from all configurations in the same flow as key and keeps those whose shared type is
   * identical, ignoring case.
   */
  @Override
  public EvidenceSharingConfigDetailsList
    listIdenticalEvidenceTypeDetails(EvidenceBrokerConfigKey key)
      throws AppException, InformationalException {

    EvidenceSharingConfigDetailsList allEvidenceDtls =
      listEvidenceTypesSharingConfigDetails(key);

    EvidenceSharingConfigDetailsList identicalDtls =
      new EvidenceSharingConfigDetailsList();

    for (EvidenceSharingConfigDetails dtls : allEvidenceDtls.dtls) {
      if (dtls.details.sharingConfigDetails.sharedType
        .equalsIgnoreCase(EVIDENCESHARINGTYPE.AESIDENTICAL)) {
        identicalDtls.dtls.add(dtls);
      }
    }
    return identicalDtls;
  }

  /**
   * Starts from all configurations in the same flow as key and keeps those whose shared type is
   * logically equivalent, ignoring case.
   */
  @Override
  public EvidenceSharingConfigDetailsList
    listLogicallyEEvidenceTypeDetails(EvidenceBrokerConfigKey key)
      throws AppException, InformationalException {

    EvidenceSharingConfigDetailsList allEvidenceDtls =
      listEvidenceTypesSharingConfigDetails(key);

    EvidenceSharingConfigDetailsList logicallyEDtls =
      new EvidenceSharingConfigDetailsList();

    for (EvidenceSharingConfigDetails dtls : allEvidenceDtls.dtls) {
      if (dtls.details.sharingConfigDetails.sharedType
        .equalsIgnoreCase(EVIDENCESHARINGTYPE.AESLOGICALLYEQUIVALENT)) {
        logicallyEDtls.dtls.add(dtls);
      }
    }
    return logicallyEDtls;
  }

  @Override
  public void modifyLogicallyEEvidenceConfig(EvidenceBrokerConfigDtls details)
    throws AppException, InformationalException {
    TransactionInfo.setInformationalManager();
    // Empty rules mean that no new file was supplied. The stored rules and file name are read by
    // ID and copied in, so the update keeps them instead of clearing them. The rules must not be
    // null, because isEmpty is called on them.
    if (details.logicESharingRules.isEmpty()) {
      EvidenceBrokerConfigKey key = new EvidenceBrokerConfigKey();
      key.evidenceBrokerConfigID = details.evidenceBrokerConfigID;
      EvidenceBrokerConfigDtls originalDtls = ebConfigObj.read(key);
      details.logicESharingRules = originalDtls.logicESharingRules;
      details.logicESharingRulesFileName = originalDtls.logicESharingRulesFileName;
    }

    // A new admin instance from the factory performs the update, and no schema validation is run
    // on this path.
    EvidenceBrokerConfigAdminFactory.newInstance()
      .modifyEvidenceBrokerConfig(details);

  }

}
