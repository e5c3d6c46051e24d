package norvora.aes.sl.incomingevidence.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;

import norvora.aes.codetable.AESINCOMINGMODIFYTYPE;
import norvora.aes.facade.struct.CommaSeperatedEvidenceDescriptorsIDs;
import norvora.aes.facade.struct.EvidenceAction;
import norvora.aes.facade.struct.EvidenceDescriptorIDAndConflictInd;
import norvora.aes.facade.struct.EvidenceDescriptorIDAndConflictIndList;
import norvora.aes.facade.struct.EvidenceDetails;
import norvora.aes.facade.struct.IncomingBusinessObjectDetails;
import norvora.aes.facade.struct.IncomingBusinessObjectDetailsList;
import norvora.aes.facade.struct.IncomingModifyWizardStoreDetails;
import norvora.aes.facade.struct.IncomingScreenBusinessObject;
import norvora.aes.facade.struct.IncomingScreenData;
import norvora.aes.facade.struct.IncomingScreenEvidence;
import norvora.aes.facade.struct.IncomingScreenLastUpdate;
import norvora.aes.facade.struct.LinkEvidenceKey;
import norvora.aes.matching.impl.AESEvidenceMatching;
import norvora.aes.matching.impl.AESEvidenceMatchingImpl;
import norvora.aes.message.BPOAESCONST;
import norvora.aes.message.BPOINCOMINGEVIDENCE;
import norvora.aes.sl.bor.impl.BOREvidence;
import norvora.aes.sl.bor.impl.BORSourceEvidence;
import norvora.aes.sl.bor.impl.BORTargetEvidence;
import norvora.aes.sl.bor.impl.BORUtil;
import norvora.aes.sl.delivery.processor.impl.DeliveryPlanProcessorUtil;
import norvora.aes.sl.entity.fact.AESMatchedEvidenceFactory;
import norvora.aes.sl.entity.intf.AESMatchedEvidence;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.aes.sl.observe.impl.BusinessObjectMap;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.EVIDENCECHANGETYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.EVIDENCEMAINTENANCEPATTERN;
import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.PRODUCTCATEGORY;
import norvora.codetable.PRODUCTNAME;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCEOPERATIONTYPEEntry;
import norvora.core.fact.AddressFactory;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.ProductDeliveryFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.fact.AlternateNameFactory;
import norvora.core.sl.fact.UserAccessFactory;
import norvora.core.sl.impl.LocalizableXMLStringHelper;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceMetadataFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.CaseIDAndStatuses;
import norvora.core.sl.infrastructure.entity.struct.ChangeDateTime;
import norvora.core.sl.infrastructure.entity.struct.ChildKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceChangeHistoryDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceChangeHistoryDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorStatusDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeCaseIDStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeDateAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.PageNameDetails;
import norvora.core.sl.infrastructure.entity.struct.ParentKeyList;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceIDCaseID;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.core.sl.infrastructure.entity.struct.SuccessionIDAndStatusCodes;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.Evidence2Compare;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.impl.EvidenceMap;
import norvora.core.sl.infrastructure.impl.StandardEvidenceInterface;
import norvora.core.sl.infrastructure.intf.EvidenceController;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EIFieldsForListDisplayDtls;
import norvora.core.sl.infrastructure.struct.EvidenceAttributeDtls;
import norvora.core.sl.infrastructure.struct.EvidenceComparisonDtls;
import norvora.core.sl.infrastructure.struct.EvidencePeriod;
import norvora.core.sl.intf.UserAccess;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.EvidenceCaseKey;
import norvora.core.sl.struct.EvidenceKey;
import norvora.core.sl.struct.InfoMessageDetails;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseReference;
import norvora.core.struct.CaseReferenceAndTypeDetails;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.OtherAddressData;
import norvora.core.struct.ProductDeliveryTabDtls;
import norvora.core.struct.ProductDeliveryTabKey;
import norvora.core.struct.UserFullname;
import norvora.core.struct.UsersKey;
import norvora.dynamicevidence.datastore.impl.DynamicEvidenceDatastoreFactory;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.facade.fact.DynamicEvidenceAdminFactory;
import norvora.dynamicevidence.facade.struct.ReadEvidenceTypeKey;
import norvora.dynamicevidence.util.impl.DateUtil;
import norvora.evidence.impl.EvidenceNature;
import norvora.evidence.impl.EvidenceNatureFactory;
import norvora.message.BPOCASEEVENTS;
import norvora.message.BPOEVIDENCEBROKER;
import norvora.message.BPOEVIDENCECONTROLLER;
import norvora.message.GENERALERROR;
import norvora.message.PDCEVIDENCEDESCRIPTION;
import norvora.util.dataaccess.NorvoraValueList;
import norvora.util.dataaccess.DynamicDataAccess;
import norvora.util.events.impl.EventService;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.resources.Locale;
import norvora.util.resources.Trace;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.DateRange;
import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;
import norvora.verification.sl.infrastructure.entity.fact.VDIEDLinkFactory;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkAndDataItemIDDetails;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkAndDataItemIDDetailsList;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkDtls;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkKey;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Apart from the three injected fields, methods keep no state between calls; each reads what it
 * needs through entity factories. Most members are package-private helpers composed by the public
 * entry points such as createIncomingScreenData, determineActions, dismissBusinessObject,
 * updateWithIncoming and the validate methods.
 */
@SuppressWarnings("unchecked")
public class IncomingEvidenceUtil {

  /**
   * Separator used when joining display values.
   */
  private static String kSeparator = " > ";

  /**
   * Read only by getMaintenancePatternFromDynamicEvidence, to find the active dynamic evidence
   * type definition for a type code.
   */
  @Inject
  private EvidenceTypeDefDAO evidenceTypeDefDAO;

  /**
   * Supplies the evidence interface and the insert, validation, history, transaction-log and
   * activation steps that updateWithIncoming runs in a fixed order.
   */
  @Inject
  private DeliveryPlanProcessorUtil deliveryPlanUtil;

  /**
   * Used by listAllOtherEvidenceOfThisTypeAndForThisParticipantAndCase for its descriptor search;
   * checkCPRsMatch builds its own BORUtil per call instead of using this field.
   */
  @Inject
  private BORUtil util;


  /**
   * Fields are filled by member injection from the global injector rather than by constructor
   * parameters, so a plain new IncomingEvidenceUtil() gives a usable object, provided the injector
   * is available when the constructor runs.
   */
  public IncomingEvidenceUtil() {
    GuiceWrapper.getInjector().injectMembers(this);

  }

  /**
   * Only the first status code is set, to IDENTICALINEDIT, before the search by case and status;
   * the returned key list is the input shape that getIncomingBusinessObjectsFamilyMap and
   * dismissBusinessObject take.
   */
  public EvidenceDescriptorKeyList readIncomingEvidence(CaseKey key)
    throws AppException, InformationalException {

    final CaseIDAndStatuses caseIDAndStatuses = new CaseIDAndStatuses();
    caseIDAndStatuses.caseID = key.caseID;
    caseIDAndStatuses.statusCode1 = EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
    return EvidenceDescriptorFactory.newInstance()
      .searchEvidenceByCaseIDAndStatus(caseIDAndStatuses);

  }

  /**
   * Both IDENTICALINEDIT and IDENTICALDISCARDED are registered as eligible statuses. The display
   * and dismiss paths count IDENTICALDISCARDED members per family to decide whether a whole
   * business object is discarded, so removing the second registration would change which families
   * they hide.
   */
  public LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> getIncomingBusinessObjectsFamilyMap(
    final EvidenceDescriptorKeyList incomingEvidenceDescriptorKeyList)
    throws AppException, InformationalException {
    final BusinessObjectMap businessObjectMap = new BusinessObjectMap(
      incomingEvidenceDescriptorKeyList, true);
    businessObjectMap
      .addGloballyEligibleDescriptorStatus(EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT);
    businessObjectMap
      .addGloballyEligibleDescriptorStatus(EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED);

    return businessObjectMap.getFamilyMap();
  }

  /**
   * Builds one display row per business object still needing review. A family is skipped when all
   * its members are IDENTICALDISCARDED, or when a discarded member's family has its other records
   * present in other families. Example: a family of three with one discarded record has
   * discardedRecords 1, so it is shown unless checkIfRestOfBOExistsInFamilyMap finds the other two
   * elsewhere. getActionableIncomingEvidencesInFamilyMap repeats this filter, so the two must
   * change together.
   */
  public IncomingBusinessObjectDetailsList convertBusinessObjectFamilyMapIntoDisplayDetailsList(
    final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap)
    throws AppException, InformationalException {

    final IncomingBusinessObjectDetailsList list = new IncomingBusinessObjectDetailsList();

    for (final LinkedHashMap<Long, EvidenceDescriptorDtls> businessObjectEvidenceList : familyMap
      .values()) {

      int discardedRecords = 0;
      boolean restOfBOExistsInAnotherBO = false;
      for (final EvidenceDescriptorDtls descriptorDtls : businessObjectEvidenceList
        .values()) {
        if (descriptorDtls.statusCode
          .equals(EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED)) {
          ++discardedRecords;
          // Only discarded members trigger this check, and one positive answer is enough to hide
          // the whole family.
          if (checkIfRestOfBOExistsInFamilyMap(familyMap,
            businessObjectEvidenceList, descriptorDtls.evidenceDescriptorID)) {
            restOfBOExistsInAnotherBO = true;
          }
        }
      }

      if (discardedRecords != businessObjectEvidenceList.size()
        && !restOfBOExistsInAnotherBO) {
        final IncomingBusinessObjectDetails dtls = convertBusinessObjectEvidenceListIntoSingleDisplayDetails(
          businessObjectEvidenceList.values());
        list.dtls.add(dtls);
      }
    }

    // Business object list is greater than 0. Add the caseworker review informational.
    if (list.dtls.size() > 0) {
      // Runs only when at least one row survives the filter, so an empty result carries no
      // last-updated warning.
      addCaseworkerReviewInformational(familyMap);
    }

    // Extract the messages from the informational manager.
    for (final String warning : TransactionInfo.getInformationalManager()
      .obtainInformationalAsString()) {
      // Each text becomes its own InfoMessageDetails; whatever the manager already held from
      // earlier steps of the transaction is copied as well, not only the last-updated warning.
      final InfoMessageDetails infoMessageDetails = new InfoMessageDetails();
      infoMessageDetails.messageText = warning;
      list.messages.add(infoMessageDetails);
    }

    return list;
  }

  /**
   * Adds a warning-level informational carrying the most recent change time across the descriptors
   * of the whole family map, including discarded records and families the list filter hid, because
   * the IDs are taken from the full map rather than from the displayed rows.
   */
  void addCaseworkerReviewInformational(
    final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap)
    throws InformationalException, AppException {

    final Set<Long> evidenceDescriptorIDs = getEvidenceDescriptorIDs(familyMap);
    final DateTime latestEvidenceChange = readLatestEvideneChangeDateTime(
      evidenceDescriptorIDs);
    final LocalisableString lastUpdateMessage = new LocalisableString(
      BPOINCOMINGEVIDENCE.INF_INCOMING_EVIDENCE_LAST_UPDATED);
    lastUpdateMessage.arg(latestEvidenceChange);

    TransactionInfo.getInformationalManager().addInformationalMsg(
      lastUpdateMessage, "",
      InformationalElement.InformationalType.kWarning);

  }

  /**
   * A HashSet removes repeats, which occur when one descriptor belongs to more than one family;
   * its order is unspecified, which does not affect the MAX query it feeds.
   */
  Set<Long> getEvidenceDescriptorIDs(
    final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap) {

    final Set<Long> evidenceDescriptorIDs = new HashSet<>();
    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList = getEvidenceDescriptorsFromFamilyMap(
      familyMap);
    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : evidenceDescriptorDtlsList.dtls) {
      evidenceDescriptorIDs.add(evidenceDescriptorDtls.evidenceDescriptorID);
    }
    return evidenceDescriptorIDs;
  }

  /**
   * Flatten the family map into a single list of evidence descriptors.
   *
   * @param familyMap
   */
  EvidenceDescriptorDtlsList getEvidenceDescriptorsFromFamilyMap(
    final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap) {
    // Keeps family order and keeps repeats: a descriptor present in two families is added twice.
    // readIncomingBusinessObjectFromSuccession and readExistingBusinessObjectsDescriptors use this
    // flat list.
    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList = new EvidenceDescriptorDtlsList();

    for (final LinkedHashMap<Long, EvidenceDescriptorDtls> businessObjectEvidenceList : familyMap
      .values()) {
      for (final EvidenceDescriptorDtls evidenceDescriptorDtls : businessObjectEvidenceList
        .values()) {
        evidenceDescriptorDtlsList.dtls.add(evidenceDescriptorDtls);
      }
    }
    return evidenceDescriptorDtlsList;
  }

  /**
   * Builds a single MAX query over evidencechangehistory with each ID appended as a number.
   * Example: IDs 11 and 42 give ... WHERE evidencedescriptorid in (11, 42);. The one-row result is
   * mapped into ChangeDateTime through the :changedatetime host variable, and only its
   * changeDateTime field is returned.
   */
  DateTime readLatestEvideneChangeDateTime(
    final Collection<Long> evidenceDescriptorIDs)
    throws AppException, InformationalException {
    String sql = "SELECT MAX(changedatetime) INTO :changedatetime "
      + "from evidencechangehistory "
      + "WHERE evidencedescriptorid in (";
    // first suppresses the separator before the first ID, so n IDs produce n-1 separators.
    boolean first = true;
    for (final Long evidenceDescriptorID : evidenceDescriptorIDs) {
      if (!first) {
        sql += ", ";
      }
      sql += evidenceDescriptorID;
      first = false;
    }
    sql += ");";
    return ((ChangeDateTime) DynamicDataAccess.executeNs(
      ChangeDateTime.class, null, false, sql)).changeDateTime;
  }

  /**
   * Each display field is computed independently from the same collection, so its iteration order
   * decides which record supplies the participant name and in which order type labels are joined.
   */
  IncomingBusinessObjectDetails convertBusinessObjectEvidenceListIntoSingleDisplayDetails(
    final Collection<EvidenceDescriptorDtls> businessObjectEvidenceList)
    throws AppException, InformationalException {

    final IncomingBusinessObjectDetails dtls = new IncomingBusinessObjectDetails();
    dtls.commaSeparatedEvidenceDescriptorIDs = getCommaSeperatedDescriptorIDs(
      businessObjectEvidenceList);
    dtls.type = getBusinessObjectTypeForDisplay(businessObjectEvidenceList);
    dtls.description = getBusinessObjectDescriptionToDisplay(
      businessObjectEvidenceList);
    dtls.participantName = readParticipantNameToDisplay(
      businessObjectEvidenceList);
    dtls.period = getBusinessObjectPeriodToDisplay(businessObjectEvidenceList);
    dtls.latestUpdate = getBusinessObjectLastUpdateToDisplay(
      businessObjectEvidenceList);
    return dtls;
  }

  /**
   * Follows each incoming record back to its source-case descriptors, reads all their
   * change-history rows and describes the newest one. If no source descriptor or no history row
   * exists, the empty IncomingScreenLastUpdate created first is returned, so the row gets a
   * default object rather than null.
   */
  IncomingScreenLastUpdate getBusinessObjectLastUpdateToDisplay(
    final Collection<EvidenceDescriptorDtls> businessObjectEvidenceList)
    throws AppException, InformationalException {

    IncomingScreenLastUpdate lastUpdate = new IncomingScreenLastUpdate();
    final EvidenceDescriptorDtlsList sourceEvidenceDescriptorDtlsList = readSourceEvidenceDescriptorDtlsList(
      businessObjectEvidenceList);

    if (!sourceEvidenceDescriptorDtlsList.dtls.isEmpty()) {

      EvidenceChangeHistoryDtlsList sourceEvidenceChangeHistoryDtlsList = readEvidenceChangeHistoryList(
        sourceEvidenceDescriptorDtlsList);

      if (!sourceEvidenceChangeHistoryDtlsList.dtls.isEmpty()) {
        final EvidenceChangeHistoryDtls sourceEvidenceChangeHistoryDtls = getLatestEvidenceChangeHistoryDtls(
          sourceEvidenceChangeHistoryDtlsList);
        lastUpdate = createLastUpdateDescription(sourceEvidenceChangeHistoryDtls);
      }
    }
    return lastUpdate;
  }

  /**
   * Concatenates the per-record source lookups without removing repeats; two incoming records
   * sharing a source put that source in the list twice, which only repeats its ID in the history
   * query.
   */
  EvidenceDescriptorDtlsList readSourceEvidenceDescriptorDtlsList(
    final Collection<EvidenceDescriptorDtls> incomingEvidenceDedscriptorDtlsList)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtlsList allSourceEvidenceDescriptorDtlsList = new EvidenceDescriptorDtlsList();
    for (final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls : incomingEvidenceDedscriptorDtlsList) {
      final EvidenceDescriptorDtlsList sourceEvidenceDescriptorDtlsList = readSourceEvidenceDescriptorDtls(
        incomingEvidenceDescriptorDtls);
      allSourceEvidenceDescriptorDtlsList.dtls
        .addAll(sourceEvidenceDescriptorDtlsList.dtls);
    }
    return allSourceEvidenceDescriptorDtlsList;
  }

  /**
   * Same inline IN-list construction as readLatestEvideneChangeDateTime, but returning every
   * matching history row; getBusinessObjectLastUpdateToDisplay calls it only with a non-empty
   * descriptor list.
   */
  EvidenceChangeHistoryDtlsList readEvidenceChangeHistoryList(
    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList)
    throws AppException, InformationalException {
    String sql = "SELECT evidencechangehistoryid, evidencedescriptorid, changeuser, changedatetime, changetype "
      + "INTO :evidencechangehistoryid, :evidencedescriptorid, :changeuser, :changedatetime, :changetype "
      + "FROM evidencechangehistory "
      + "WHERE evidencedescriptorid IN (";
    boolean first = true;
    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : evidenceDescriptorDtlsList.dtls) {
      if (!first) {
        sql += ", ";
      }
      sql += evidenceDescriptorDtls.evidenceDescriptorID;
      first = false;
    }
    sql += ");";

    // Each selected column has an INTO host variable named after an EvidenceChangeHistoryDtls
    // field, so adding a column needs a matching host variable and field.
    final NorvoraValueList<EvidenceChangeHistoryDtls> evidenceChangeHistoryDtlsList = DynamicDataAccess.executeNsMulti(
      EvidenceChangeHistoryDtls.class, null, false, sql);

    final EvidenceChangeHistoryDtlsList list = new EvidenceChangeHistoryDtlsList();
    list.dtls.addAll(evidenceChangeHistoryDtlsList);
    return list;

  }

  /**
   * Sorts the caller's list in place, newest first, by swapping the comparison arguments, then
   * takes element 0, so the caller's list order changes as a side effect. Collections.sort is
   * stable, so rows with equal change times keep their query order. The list must not be empty;
   * the only caller checks that first.
   */
  EvidenceChangeHistoryDtls getLatestEvidenceChangeHistoryDtls(
    final EvidenceChangeHistoryDtlsList evidenceChangeHistoryDtlsList) {

    Collections.sort(evidenceChangeHistoryDtlsList.dtls,
      new Comparator<EvidenceChangeHistoryDtls>() {

        @Override
        public int compare(final EvidenceChangeHistoryDtls o1,
          final EvidenceChangeHistoryDtls o2) {
          return o2.changeDateTime.compareTo(o1.changeDateTime);
        }
      });
    return evidenceChangeHistoryDtlsList.dtls.get(0);
  }

  /**
   * Describes who made a change according to user type. An INTERNAL user gets a message with their
   * full name and a case label: the person-source text for a participant data case, otherwise the
   * reference of the case the changed descriptor belongs to. An EXTERNAL user gets a message with
   * the name only. Any other type leaves lastUpdateDesc and internalUserInd at their defaults;
   * createdBy is set in every case.
   */
  IncomingScreenLastUpdate createLastUpdateDescription(
    final EvidenceChangeHistoryDtls evidenceChangeHistoryDtls)
    throws AppException, InformationalException {
    final IncomingScreenLastUpdate latestUpdate = new IncomingScreenLastUpdate();

    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID = evidenceChangeHistoryDtls.evidenceDescriptorID;
    // The history row holds only a descriptor ID, so the descriptor and then its case header are
    // read to learn the case type and ID.
    final EvidenceDescriptorDtls evidenceDesciptorDtls = EvidenceDescriptorFactory
      .newInstance().read(evidenceDescriptorKey);

    final CaseHeaderKey headerkey = new CaseHeaderKey();
    headerkey.caseID = evidenceDesciptorDtls.caseID;
    final CaseHeaderDtls caseDtls = CaseHeaderFactory.newInstance()
      .read(headerkey);

    final UsersKey usersKey = new UsersKey();
    usersKey.userName = evidenceChangeHistoryDtls.changeUser;
    final UserAccess userAccessObj = UserAccessFactory.newInstance();
    final String userType = userAccessObj.getUserType(usersKey);
    final UserFullname userFullName = userAccessObj.getFullName(usersKey);
    // The user type is compared with literal strings, so a value that differs in letter case or
    // spelling falls through both branches.
    if (userType.equals("INTERNAL")) {
      String caseReference;
      if (caseDtls.caseTypeCode.equals(CASETYPECODE.PARTICIPANTDATACASE)) {
        caseReference = PDCEVIDENCEDESCRIPTION.INF_PDC_EV_SOURCE_PERSON
          .getMessageText();
      } else {
        final CaseSearchKey caseKey = new CaseSearchKey();
        caseKey.caseID = evidenceDesciptorDtls.caseID;
        final CaseReference caseRef = CaseHeaderFactory.newInstance()
          .readCaseReferenceByCaseID(caseKey);
        caseReference = caseRef.caseReference;
      }
      latestUpdate.internalUserInd = true;
      latestUpdate.createdBy = evidenceChangeHistoryDtls.changeUser;
      final LocalisableString internalUser = new LocalisableString(
        BPOINCOMINGEVIDENCE.LAST_UPDATE_INTERNAL_USER);
      internalUser.arg(userFullName.fullname);
      internalUser.arg(caseReference);
      latestUpdate.lastUpdateDesc = internalUser.toClientFormattedText();
    } else if (userType.equals("EXTERNAL")) {
      final LocalisableString externalUser = new LocalisableString(
        BPOINCOMINGEVIDENCE.LAST_UPDATE_EXTERNAL_USER);
      externalUser.arg(userFullName.fullname);
      latestUpdate.lastUpdateDesc = externalUser.toClientFormattedText();
    }
    latestUpdate.createdBy = evidenceChangeHistoryDtls.changeUser;
    return latestUpdate;
  }

  /**
   * Example: IDs 5, 9 and 12 give 5,9,12 with no spaces and no trailing comma; an empty collection
   * gives an empty string. splitEvidenceDescriptorIDsFromCommaSeparatedString parses this format
   * back into keys.
   */
  String getCommaSeperatedDescriptorIDs(
    final Collection<EvidenceDescriptorDtls> businessObjectEvidenceList) {

    String commaSeparatedEvidenceDescriptorIDs = "";
    boolean first = true;
    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : businessObjectEvidenceList) {
      if (!first) {
        commaSeparatedEvidenceDescriptorIDs += ",";
      }
      commaSeparatedEvidenceDescriptorIDs += evidenceDescriptorDtls.evidenceDescriptorID;
      first = false;
    }
    return commaSeparatedEvidenceDescriptorIDs;
  }

  /**
   * Joins the code-table label of each record's evidence type with kSeparator, once per succession
   * ID, in iteration order. Example: records with succession IDs 1, 1 and 2 give the first
   * record's type label, the separator, then the third record's label. first is cleared after
   * every record, including skipped repeats, which is enough because the first record is never a
   * repeat.
   */
  String getBusinessObjectTypeForDisplay(
    final Collection<EvidenceDescriptorDtls> businessObjectEvidenceList)
    throws AppException, InformationalException {

    String type = "";

    final List<Long> successionIDList = new ArrayList<Long>();
    boolean first = true;

    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : businessObjectEvidenceList) {

      if (!successionIDList.contains(evidenceDescriptorDtls.successionID)) {
        if (!first) {
          type += kSeparator;
        }
        type += CodeTable.getOneItem(CASEEVIDENCE.TABLENAME,
          evidenceDescriptorDtls.evidenceType);

        successionIDList.add(evidenceDescriptorDtls.successionID);
      }
      first = false;
    }
    return type;
  }

  /**
   * Uses only the first record in iteration order, so the name shown is that record's participant;
   * an empty collection gives an empty string.
   */
  String readParticipantNameToDisplay(
    final Collection<EvidenceDescriptorDtls> businessObjectEvidenceList)
    throws AppException, InformationalException {

    final Iterator<EvidenceDescriptorDtls> iterator = businessObjectEvidenceList
      .iterator();

    if (iterator.hasNext()) {
      final EvidenceDescriptorDtls dtls = iterator.next();
      return readConcernRoleName(dtls.participantID);
    }
    return "";
  }

  /**
   * Combines the earliest start and the latest end across all records, then formats with the
   * open-ended message when the combined end is zero. Example: periods day 1 to day 30 and day 10
   * with no end give day 1 and a zero end.
   */
  String getBusinessObjectPeriodToDisplay(
    final Collection<EvidenceDescriptorDtls> businessObjectEvidenceList)
    throws AppException, InformationalException {

    final EvidencePeriod businessObjectPeriod = readBusinessObjectPeriod(
      businessObjectEvidenceList);
    return getPeriodAsLocalizedString(businessObjectPeriod);
  }

  /**
   * Copies the collection into a list to reuse the shared description builder. Unlike
   * createBusinessObject, this path does not first reduce correction sets, so older corrections of
   * a succession still compete on effectiveFrom inside the builder.
   */
  String getBusinessObjectDescriptionToDisplay(
    final Collection<EvidenceDescriptorDtls> businessObjectEvidenceList)
    throws AppException, InformationalException {
    final EvidenceDescriptorDtlsList evDescDtlsList = new EvidenceDescriptorDtlsList();
    evDescDtlsList.dtls.addAll(businessObjectEvidenceList);
    return getLatestBusinessObjectDescriptionsToDisplay(evDescDtlsList);
  }

  /**
   * Read the name of a concern role.
   *
   * @param concernRoleID
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  public String readConcernRoleName(final long concernRoleID)
    throws AppException, InformationalException {

    // Reads only the name of the given concern role; used for the participant column of each
    // display row.
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = concernRoleID;
    return ConcernRoleFactory.newInstance().readConcernRoleName(concernRoleKey).concernRoleName;
  }

  /**
   * Read evidence description associated with the evidence.
   *
   * @param evidenceDescriptorDtls
   *
   * @return
   * @throws InformationalException
   * @throws AppException
   */
  String readEvidenceDescription(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;
    // The catch below takes any Exception, including runtime ones from the summary lookup or the
    // XML-to-plain-text conversion, so callers that join several descriptions never see a failure
    // from this method.
    try {
      final EIFieldsForListDisplayDtls evidenceDisplayDtls = EvidenceControllerFactory
        .newInstance().getEvidenceSummaryDetails(eiEvidenceKey);
      return LocalizableXMLStringHelper
        .toPlainText(evidenceDisplayDtls.summary);
    } catch (final Exception e) {
      // If the description for this record is unavailable for any reason
      // return the message about it being unavailable.
      return GENERALERROR.INF_BIZ_OBJ_DESC_UNAVAILABLE.getMessageText();
    }

  }

  /**
   * Read the period of a business object
   *
   * @param evidences
   * @return
   * @throws InformationalException
   * @throws AppException
   */
  EvidencePeriod readBusinessObjectPeriod(
    final Collection<EvidenceDescriptorDtls> evidences)
    throws AppException, InformationalException {

    // Reads each record's period through the evidence controller, one call per record, then
    // reduces them. Example: periods day 5 to day 20 and day 1 to day 40 give day 1 to day 40. An
    // empty collection gives a null start date from getEarliestStartDate.
    final EvidencePeriod businessObjectPeriod = new EvidencePeriod();
    final List<EvidencePeriod> evidencePeriods = new ArrayList<EvidencePeriod>();
    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : evidences) {
      evidencePeriods.add(readEvidencePeriod(evidenceDescriptorDtls));
    }
    businessObjectPeriod.startDate = getEarliestStartDate(evidencePeriods);
    businessObjectPeriod.endDate = getLatestEndDate(evidencePeriods);
    return businessObjectPeriod;
  }

  /**
   * Read the evidence period of the evidence.
   *
   * @param evidenceDescriptorDtls
   * @return
   * @throws InformationalException
   * @throws AppException
   */
  EvidencePeriod readEvidencePeriod(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
    // Unlike getEvidencePeriod further down, this asks the evidence controller directly and
    // applies none of the effectiveFrom, case start or succession rules.
    final EvidenceController evidenceControllerObj = EvidenceControllerFactory
      .newInstance();
    final EIEvidenceKey key = new EIEvidenceKey();
    key.evidenceID = evidenceDescriptorDtls.relatedID;
    key.evidenceType = evidenceDescriptorDtls.evidenceType;

    return evidenceControllerObj.getPeriodForEvidenceRecord(key);
  }

  /**
   * Read the earliest start date from a list of evidence periods.
   *
   * @param evidencePeriods
   * @return
   */
  Date getEarliestStartDate(final List<EvidencePeriod> evidencePeriods) {
    // null means no period seen yet, so the first period always seeds the result; an empty list
    // returns null. before is strict, so among equal earliest dates the first one found is kept.
    Date startDate = null;
    for (final EvidencePeriod period : evidencePeriods) {
      if (startDate == null || period.startDate.before(startDate)) {
        startDate = period.startDate;
      }
    }
    return startDate;
  }

  /**
   * Read the latest end date from a list of evidence periods, if any evidence
   * period is not closed then return a zero date.
   *
   * @param evidencePeriods
   * @return
   */
  Date getLatestEndDate(final List<EvidencePeriod> evidencePeriods) {
    // The search starts from new Date() and any later end date replaces it. A single zero end date
    // returns kZeroDate at once, whatever came before. Example: ends on day 30, zero, then day 60
    // return kZeroDate at the second period without looking at the third.
    Date endDate = new Date();
    for (final EvidencePeriod period : evidencePeriods) {
      // A zero end date means the evidence period is open ended, so the
      // combined period is open ended too.
      if (Date.kZeroDate.equals(period.endDate)) {
        return Date.kZeroDate;
      }

      if (period.endDate.after(endDate)) {
        endDate = period.endDate;
      }
    }
    return endDate;
  }

  /**
   * Take the start and end date and create a localized string in following
   * format:
   *
   * "Start date - End date", or
   *
   * "Start date - no end date"
   *
   * @param evidencePeriod
   * @return
   */
  public String getPeriodAsLocalizedString(
    final EvidencePeriod evidencePeriod) {
    // Chooses between a one-argument open-ended template and a two-argument template; the dates
    // are formatted by LocalisableString when the text is rendered for the client.
    LocalisableString period = null;
    if (evidencePeriod.endDate.isZero()) {
      // End date is null, hence open ended
      period = new LocalisableString(
        BPOEVIDENCECONTROLLER.INF_PERIOD_NO_END_DATE);
      period.arg(evidencePeriod.startDate);
    } else {
      // End date field is populated
      period = new LocalisableString(BPOEVIDENCECONTROLLER.INF_PERIOD);
      period.arg(evidencePeriod.startDate);
      period.arg(evidencePeriod.endDate);
    }
    return period.toClientFormattedText();
  }

  /**
   * Reads the descriptors for the selected keys, builds the incoming business object from them,
   * labels it with the source case of the first descriptor, then finds existing business objects
   * that relate to it. The key list must be non-empty because item(0) is read. No actions are set
   * here; determineActions adds them afterwards.
   */
  public IncomingScreenData createIncomingScreenData(
    final EvidenceDescriptorKeyList incomingBusinessObjectDescriptorKeyList)
    throws AppException, InformationalException {

    // Create incoming screen data
    final IncomingScreenData data = new IncomingScreenData();

    // Read evidence descriptors from key list
    final EvidenceDescriptorDtlsList incomingEvidenceDescriptorDtlsList = readEvidenceDescriptorDtlsList(
      incomingBusinessObjectDescriptorKeyList);

    // Create the incoming business object
    data.incomingBusinessObject = createBusinessObject(
      incomingEvidenceDescriptorDtlsList);
    data.incomingBusinessObject.caseDescription = getSourceCaseDescriptionToDisplay(
      incomingEvidenceDescriptorDtlsList.dtls.item(0));

    // Create the existing business objects
    data.existingBusinessObjects.addAll(
      createExistingBusinessObjects(incomingEvidenceDescriptorDtlsList));

    return data;
  }

  /**
   * Create a evidence descriptor details list from an evidence decsriptor key
   * list.
   *
   * @param evidenceDescriptorKeyList
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  EvidenceDescriptorDtlsList readEvidenceDescriptorDtlsList(
    final EvidenceDescriptorKeyList evidenceDescriptorKeyList)
    throws AppException, InformationalException {
    // One entity read per key in key order, so item(0) in createIncomingScreenData is the
    // descriptor of the first selected key.
    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList = new EvidenceDescriptorDtlsList();
    for (final EvidenceDescriptorKey decriptorKey : evidenceDescriptorKeyList.dtls) {
      evidenceDescriptorDtlsList.dtls.add(EvidenceDescriptorFactory
        .newInstance().read(decriptorKey));
    }
    return evidenceDescriptorDtlsList;
  }

  /**
   * Create a single incoming screen business object for a list of evidence
   * descriptor details.
   *
   * @param evidenceDescriptorDtlsList
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  IncomingScreenBusinessObject createBusinessObject(
    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList)
    throws AppException, InformationalException {

    // Reduces the descriptors to one per correction set first, so each screen evidence is the
    // INEDIT version where a set has one; both the evidence rows and the description come from
    // that reduced list.
    final IncomingScreenBusinessObject businessObject = new IncomingScreenBusinessObject();

    // Get only latest records within correction sets for the descriptors
    final EvidenceDescriptorDtlsList latestCorrections = getOnlyLatestInCorrectionSet(
      evidenceDescriptorDtlsList);

    // Create the incoming screen evidences from the converted
    // evidence descriptors
    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : latestCorrections.dtls) {
      final IncomingScreenEvidence evidence = createIncomingScreenEvidence(
        evidenceDescriptorDtls);
      businessObject.evidences.add(evidence);
    }

    businessObject.description = getLatestBusinessObjectDescriptionsToDisplay(
      latestCorrections);
    return businessObject;
  }

  /**
   * Builds the description in two passes. First it keeps one descriptor per succession ID,
   * replacing an entry only when a later record has a strictly later effectiveFrom, so ties keep
   * the first seen. Then the record with no parent relationship is taken as the root; its
   * description comes first and each remaining succession's description follows after kSeparator
   * in insertion order. Example: root P with children C1 and C2 gives P > C1 > C2.
   */
  private String getLatestBusinessObjectDescriptionsToDisplay(
    final EvidenceDescriptorDtlsList evDescDtlsList)
    throws AppException, InformationalException {

    String description = "";
    EvidenceDescriptorDtls parentDtls = new EvidenceDescriptorDtls();

    final LinkedHashMap<Long, EvidenceDescriptorDtls> latestDtlsSetMap = new LinkedHashMap<Long, EvidenceDescriptorDtls>();
    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : evDescDtlsList.dtls) {
      if (latestDtlsSetMap.containsKey(evidenceDescriptorDtls.successionID)) {

        if (evidenceDescriptorDtls.effectiveFrom.after(latestDtlsSetMap.get(
          evidenceDescriptorDtls.successionID).effectiveFrom)) {
          latestDtlsSetMap.replace(Long.valueOf(
            evidenceDescriptorDtls.successionID),
            evidenceDescriptorDtls);
        }
      } else {
        latestDtlsSetMap.put(evidenceDescriptorDtls.successionID,
          evidenceDescriptorDtls);
      }
    }

    for (final Map.Entry<Long, EvidenceDescriptorDtls> dtlsEntry : latestDtlsSetMap
      .entrySet()) {
      final EvidenceDescriptorDtls latestDtls = dtlsEntry.getValue();
      final ChildKey childKey = new ChildKey();
      childKey.childID = latestDtls.relatedID;
      childKey.childType = latestDtls.evidenceType;

      final ParentKeyList parentKeyList = EvidenceRelationshipFactory
        .newInstance().searchByChild(childKey);
      // A record with no parent relationship becomes the root; if several qualify, the later one
      // in map order overwrites the earlier.
      if (parentKeyList.dtls.size() == 0) {
        parentDtls = latestDtls;
      }

    }
    description = readEvidenceDescription(parentDtls);
    // Removing the root's succession makes the second loop append only the other successions, so
    // the root's text is not repeated.
    latestDtlsSetMap.remove(Long.valueOf(parentDtls.successionID));
    for (final Map.Entry<Long, EvidenceDescriptorDtls> dtlsEntry : latestDtlsSetMap
      .entrySet()) {
      final EvidenceDescriptorDtls evidDescDtls = dtlsEntry.getValue();
      final String childDescription = readEvidenceDescription(evidDescDtls);
      description += kSeparator + childDescription;

    }
    return description;
  }

  /**
   * Get the source case description for a given EvidenceDescriptorDtls
   *
   * @param dtls
   * @return
   * @throws AppException
   * @throws InformationalException
   *
   */
  public String getSourceCaseDescriptionToDisplay(
    final EvidenceDescriptorDtls dtls)
    throws AppException, InformationalException {

    // Tests in order: an application case type (matched ignoring letter case) gives the
    // application text plus reference; a non-empty integrated case type gives its product category
    // label, the localized case word and the reference; product delivery gives the product name,
    // case word and reference; participant data case gives the person-record text; any other type
    // gives its code-table label. Order matters: an application case that also has an integrated
    // case type takes the first branch.
    final CaseKey caseKey = new CaseKey();
    caseKey.caseID = dtls.sourceCaseID;
    final CaseReferenceAndTypeDetails fromCaseReferenceAndTypeDetails = CaseHeaderFactory
      .newInstance().readCaseReferenceAndTypeByCaseID(caseKey);

    final CaseHeaderKey headerkey = new CaseHeaderKey();
    headerkey.caseID = dtls.sourceCaseID;

    final CaseHeaderDtls caseDtls = CaseHeaderFactory.newInstance()
      .read(headerkey);
    final LocalisableString stringCase = new LocalisableString(
      BPOAESCONST.INF_CONST_CASE);

    String caseDesc;

    if (fromCaseReferenceAndTypeDetails.caseTypeCode
      .equalsIgnoreCase(CASETYPECODE.APPLICATION_CASE)) {
      final LocalisableString applicationDesc = new LocalisableString(
        BPOAESCONST.INF_CONST_APPLICATION);
      caseDesc = applicationDesc
        .getMessage(TransactionInfo.getProgramLocale()) + " "
        + fromCaseReferenceAndTypeDetails.caseReference;
    } else if (!caseDtls.integratedCaseType.equals("")) {
      caseDesc = CodeTable.getOneItemForUserLocale(PRODUCTCATEGORY.TABLENAME,
        caseDtls.integratedCaseType) + " "
        + stringCase.getMessage(TransactionInfo.getProgramLocale())
        + " " + fromCaseReferenceAndTypeDetails.caseReference;
    } else if (caseDtls.caseTypeCode.equals(CASETYPECODE.PRODUCTDELIVERY)) {
      final ProductDeliveryTabKey productDeliveryTabKey = new ProductDeliveryTabKey();
      productDeliveryTabKey.caseID = caseDtls.caseID;

      final ProductDeliveryTabDtls productDeliveryTabDtls = ProductDeliveryFactory
        .newInstance().readProductDeliveryTabDetails(productDeliveryTabKey);
      caseDesc = CodeTable.getOneItemForUserLocale(PRODUCTNAME.TABLENAME,
        productDeliveryTabDtls.productName) + " "
        + stringCase.getMessage(TransactionInfo.getProgramLocale())
        + " " + fromCaseReferenceAndTypeDetails.caseReference;
    } else if (caseDtls.caseTypeCode.equals(CASETYPECODE.PARTICIPANTDATACASE)) {
      final LocalisableString personRecord = new LocalisableString(
        BPOAESCONST.INF_CONST_PERSON_RECORD);
      caseDesc = personRecord
        .getMessage(TransactionInfo.getProgramLocale());
    } else {
      caseDesc = CodeTable.getOneItemForUserLocale(CASETYPECODE.TABLENAME,
        fromCaseReferenceAndTypeDetails.caseTypeCode);
    }
    return caseDesc;
  }

  /**
   * Filter the evidence descriptors to keep one record per correction set,
   * preferring the in-edit record.
   *
   * @param evidenceDescriptorDtlsList
   * @return
   */
  public EvidenceDescriptorDtlsList getOnlyLatestInCorrectionSet(
    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList) {
    // Keeps one descriptor per correction set ID. The first record seen for a set stays unless a
    // later record of the same set is INEDIT, which replaces it; a further INEDIT record replaces
    // that in turn. LinkedHashMap.put on an existing key keeps its position, so the set stays
    // where its first record was. Example: ACTIVE then INEDIT in set S yields the INEDIT record in
    // the ACTIVE record's place.
    final LinkedHashMap<String, EvidenceDescriptorDtls> latestInCorrectionSetMap = new LinkedHashMap<String, EvidenceDescriptorDtls>();

    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : evidenceDescriptorDtlsList.dtls) {
      if (latestInCorrectionSetMap
        .containsKey(evidenceDescriptorDtls.correctionSetID)) {
        if (evidenceDescriptorDtls.statusCode
          .equals(EVIDENCEDESCRIPTORSTATUS.INEDIT)) {
          latestInCorrectionSetMap.put(evidenceDescriptorDtls.correctionSetID,
            evidenceDescriptorDtls);
        }
      } else {
        latestInCorrectionSetMap.put(evidenceDescriptorDtls.correctionSetID,
          evidenceDescriptorDtls);
      }
    }

    final EvidenceDescriptorDtlsList latestEvidenceDescriptorDtlsList = new EvidenceDescriptorDtlsList();
    latestEvidenceDescriptorDtlsList.dtls
      .addAll(latestInCorrectionSetMap.values());
    return latestEvidenceDescriptorDtlsList;
  }

  /**
   * Create the existing business objects that belongs to the same case as the
   * incoming evidence.
   *
   * @param incomingEvidenceDescriptorDtlsList
   * @return
   * @throws InformationalException
   * @throws AppException
   */
  List<IncomingScreenBusinessObject> createExistingBusinessObjects(
    final EvidenceDescriptorDtlsList incomingEvidenceDescriptorDtlsList)
    throws AppException, InformationalException {

    // Create existing business object list
    final List<IncomingScreenBusinessObject> existingBusinessObjects = new ArrayList<IncomingScreenBusinessObject>();

    // Collect the parent evidence descriptors, one per succession
    final LinkedHashMap<Long, EvidenceDescriptorDtls> incomingParentsMap = new LinkedHashMap<Long, EvidenceDescriptorDtls>();
    // Roots are incoming records with no parent relationship; only the first root per succession
    // ID is kept, so several versions of one root contribute a single entry. These roots drive
    // both the existing-record search and the relatedness tests below.
    for (final EvidenceDescriptorDtls incomingDtls : incomingEvidenceDescriptorDtlsList.dtls) {
      final ChildKey childKey = new ChildKey();
      childKey.childID = incomingDtls.relatedID;
      childKey.childType = incomingDtls.evidenceType;

      final ParentKeyList parentKeyList = EvidenceRelationshipFactory
        .newInstance().searchByChild(childKey);

      if (parentKeyList.dtls.size() == 0
        && !incomingParentsMap.containsKey(incomingDtls.successionID)) {
        incomingParentsMap.put(incomingDtls.successionID, incomingDtls);
      }
    }

    // Convert the parent map to a parent details list. Take these parent
    // details list and feed it into and find a list of related existing
    // business objects.
    final EvidenceDescriptorDtlsList incomingParentDtlsList = new EvidenceDescriptorDtlsList();
    incomingParentDtlsList.dtls.addAll(incomingParentsMap.values());

    // Get all descriptors from the same case as the incoming descriptors.
    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList = searchAllActiveAndInEditParentEvidenceTypesOnCase(
      incomingParentDtlsList);

    // Get the existing business object family map. The key to the map is
    // the business object number and the entry contains a set of all
    // evidence descriptors that are in the same business object as the key
    final EvidenceDescriptorKeyList evidenceDescriptorKeyList = convertDtlsListToKeyList(
      evidenceDescriptorDtlsList);
    // ACTIVE and INEDIT are the eligible statuses here, so a family can hold a stored version and
    // its pending correction; createBusinessObject then keeps one record per correction set.
    final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap = getExistingBusinessObjectFamilyMap(
      evidenceDescriptorKeyList);

    // Iterate through the family map
    for (final LinkedHashMap<Long, EvidenceDescriptorDtls> existingBusinessObjectList : familyMap
      .values()) {

      // Element 0 of this list represents the whole existing business object in every comparison
      // below: evidence type, link, participant roles and match.
      final EvidenceDescriptorDtlsList existingBusinessObjectEvidenceList = new EvidenceDescriptorDtlsList();
      for (final EvidenceDescriptorDtls existingEvidenceDesciptor : existingBusinessObjectList
        .values()) {
        existingBusinessObjectEvidenceList.dtls
          .add(existingEvidenceDesciptor);
      }

      // Create a business object for the existing evidence list
      final IncomingScreenBusinessObject existingBusinessObject = createBusinessObject(
        existingBusinessObjectEvidenceList);

      // Check if the existing business object is related to the incoming
      // business object and if so add it to the existing business object
      // list.
      for (final EvidenceDescriptorDtls incomingParentDtls : incomingParentDtlsList.dtls) {
        // Each existing business object is compared with every incoming root of the same type as
        // its first record. A linked pair returns just that object when there is one incoming
        // root, or moves it to the front when there are several. Otherwise, if the existing
        // record's case participant roles cover the incoming root's, an exact match goes to the
        // front, a record already aligned with another source record is skipped, and anything else
        // is appended.
        final BORSourceEvidence incomingBOREvidence = new BORSourceEvidence(
          incomingParentDtls, incomingParentDtls.caseID);

        final BORSourceEvidence existingBOREvidence = new BORSourceEvidence(
          existingBusinessObjectEvidenceList.dtls.item(0),
          existingBusinessObjectEvidenceList.dtls.item(0).caseID);

        if (incomingParentDtls.evidenceType
          .equals(existingBusinessObjectEvidenceList.dtls.item(0).evidenceType)) {

          // Lists the source case's other descriptors of this type and participant, excluding this
          // root; used to tell whether the existing record is already paired with one of them.
          List<BOREvidence> otherSourceEvidence = listAllOtherEvidenceOfThisTypeAndForThisParticipantAndCase(
            incomingBOREvidence);

          if (incomingBOREvidence.isLinked(existingBOREvidence)) {
            if (incomingParentDtlsList.dtls.size() > 1) {
              existingBusinessObjects.add(0, existingBusinessObject);
            } else {
              final List<IncomingScreenBusinessObject> linkedBusinessObject = new ArrayList<IncomingScreenBusinessObject>();
              linkedBusinessObject.add(existingBusinessObject);
              // Early return: with a single incoming root, a linked existing object is the only
              // one shown, and any objects gathered so far are dropped.
              return linkedBusinessObject;
            }
          } else if (checkCPRsMatch(incomingParentDtls,
            existingBusinessObjectEvidenceList.dtls.item(0))) {
            if (incomingBOREvidence.isExactMatch(existingBOREvidence)) {
              // add(0, ...) puts exact matches ahead of earlier candidates; a later front
              // insertion goes ahead of this one.
              existingBusinessObjects.add(0, existingBusinessObject);
            } else if (isTargetAlignedWithSourceList(otherSourceEvidence,
              existingBOREvidence)) {
              // Already aligned with another source record, skip it.
            } else {
              existingBusinessObjects.add(existingBusinessObject);
            }
          }
        }
      }
    }
    return existingBusinessObjects;

  }

  /**
   * True when every case participant role ID related to the incoming evidence also relates to the
   * existing evidence; the existing side may have extra roles. Example: incoming {1,2} and
   * existing {2,3,1} give matchCount 2 and true, while incoming {1,4} gives 1 and false. No
   * incoming roles gives 0 against 0 and true. The break counts each incoming role once even if
   * the existing list repeats it. A new BORUtil is created per call.
   */
  boolean checkCPRsMatch(final EvidenceDescriptorDtls incomingDescDtls,
    final EvidenceDescriptorDtls existingDescDtls)
    throws AppException, InformationalException {

    final BORUtil borUtil = new BORUtil();

    final EIEvidenceKey incomingEvidenceKey = new EIEvidenceKey();
    incomingEvidenceKey.evidenceID = incomingDescDtls.relatedID;
    incomingEvidenceKey.evidenceType = incomingDescDtls.evidenceType;

    final CaseParticipantRoleDtlsList incomingCprs = borUtil
      .readCaseParticipantsRelatedToEvidence(incomingEvidenceKey);

    final EIEvidenceKey existingEvidenceKey = new EIEvidenceKey();
    existingEvidenceKey.evidenceID = existingDescDtls.relatedID;
    existingEvidenceKey.evidenceType = existingDescDtls.evidenceType;

    final CaseParticipantRoleDtlsList existingCprs = borUtil
      .readCaseParticipantsRelatedToEvidence(existingEvidenceKey);

    int matchCount = 0;
    for (final CaseParticipantRoleDtls incomingcpr : incomingCprs.dtls) {
      for (final CaseParticipantRoleDtls existingcpr : existingCprs.dtls) {
        if (incomingcpr.caseParticipantRoleID == existingcpr.caseParticipantRoleID) {
          matchCount++;
          break;
        }
      }
    }
    if (incomingCprs.dtls.size() != matchCount) {
      return false;
    } else {
      return true;
    }

  }

  /**
   * Reads descriptors of the root's evidence type for its source case and participant through the
   * injected BORUtil, wraps them as source evidence with the root's config share case ID, then
   * removes the root itself.
   */
  List<BOREvidence> listAllOtherEvidenceOfThisTypeAndForThisParticipantAndCase(
    final BORSourceEvidence borEvidence)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtls sourceBOREvidenceDescriptorDtls = borEvidence
      .getEvidenceDescriptorDtls();

    final List<BOREvidence> activeSourceEvidenceDescriptorDtlsList = BORSourceEvidence
      .createBOREvidenceListFromDescriptors(
        util.readEvidenceDescriptorListOfTypeForCaseAndConcernRole(
          sourceBOREvidenceDescriptorDtls.sourceCaseID,
          sourceBOREvidenceDescriptorDtls.participantID,
          sourceBOREvidenceDescriptorDtls.evidenceType),
        borEvidence.getConfigShareCaseID());

    final Iterator<BOREvidence> iterator = activeSourceEvidenceDescriptorDtlsList
      .iterator();
    while (iterator.hasNext()) {
      final BOREvidence borEvidenceInternal = iterator.next();
      // Removal is by descriptor ID through the iterator, which allows removing while walking, and
      // drops every entry with that ID, not only the first.
      if ((borEvidenceInternal).getEvidenceDescriptorDtls().evidenceDescriptorID == (sourceBOREvidenceDescriptorDtls.evidenceDescriptorID)) {
        iterator.remove();
      }
    }
    return activeSourceEvidenceDescriptorDtlsList;
  }

  /**
   * True at the first source record that is linked to, or an exact match of, the existing record;
   * an empty list gives false.
   */
  boolean isTargetAlignedWithSourceList(final List<BOREvidence> sourceList,
    final BORSourceEvidence existingBOREvidence)
    throws AppException, InformationalException {
    boolean matchFound = false;
    for (final BOREvidence sourceEvidence : sourceList) {
      if (sourceEvidence.isLinked(existingBOREvidence)
        || sourceEvidence.isExactMatch(existingBOREvidence)) {
        matchFound = true;
        break;
      }
    }
    if (!matchFound) {
      return false;
    } else {
      return true;
    }

  }

  /**
   * Same grouping as getIncomingBusinessObjectsFamilyMap, but with ACTIVE and INEDIT as the
   * eligible statuses, matching what searchAllActiveAndInEditParentEvidenceTypesOnCase returns.
   */
  LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> getExistingBusinessObjectFamilyMap(
    final EvidenceDescriptorKeyList evidenceDescriptorKeyList)
    throws AppException, InformationalException {

    final BusinessObjectMap map = new BusinessObjectMap(
      evidenceDescriptorKeyList, true);
    map.addGloballyEligibleDescriptorStatus(EVIDENCEDESCRIPTORSTATUS.ACTIVE);
    map.addGloballyEligibleDescriptorStatus(EVIDENCEDESCRIPTORSTATUS.INEDIT);
    return map.getFamilyMap();
  }

  /**
   * One search per input record, by that record's case and evidence type with ACTIVE and INEDIT
   * statuses, so existing objects come from the case holding the incoming records. Results are
   * concatenated without removing repeats, so two inputs of the same type on the same case list
   * those descriptors twice. An empty input gives an empty list.
   */
  EvidenceDescriptorDtlsList searchAllActiveAndInEditParentEvidenceTypesOnCase(
    final EvidenceDescriptorDtlsList list)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList = new EvidenceDescriptorDtlsList();
    if (list.dtls.size() > 0) {
      for (final EvidenceDescriptorDtls dtls : list.dtls) {
        final EvidenceTypeCaseIDStatusesKey evidenceTypeCaseIDStatusesKey = new EvidenceTypeCaseIDStatusesKey();
        evidenceTypeCaseIDStatusesKey.caseID = dtls.caseID;
        evidenceTypeCaseIDStatusesKey.evidenceType = dtls.evidenceType;
        evidenceTypeCaseIDStatusesKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
        evidenceTypeCaseIDStatusesKey.statusCode2 = EVIDENCEDESCRIPTORSTATUS.INEDIT;

        evidenceDescriptorDtlsList.dtls.addAll(EvidenceDescriptorFactory
          .newInstance().searchByCaseIDEvidenceTypeAndStatus(
            evidenceTypeCaseIDStatusesKey).dtls);
      }
    }
    return evidenceDescriptorDtlsList;
  }

  /**
   * Keeps only each descriptor's ID, in order, for APIs such as BusinessObjectMap that take keys.
   */
  EvidenceDescriptorKeyList convertDtlsListToKeyList(
    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList) {
    final EvidenceDescriptorKeyList evidenceDescriptorKeyList = new EvidenceDescriptorKeyList();

    for (final EvidenceDescriptorDtls existingEvidenceDesciptorParent : evidenceDescriptorDtlsList.dtls) {
      final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
      evidenceDescriptorKey.evidenceDescriptorID = existingEvidenceDesciptorParent.evidenceDescriptorID;
      evidenceDescriptorKeyList.dtls.add(evidenceDescriptorKey);
    }
    return evidenceDescriptorKeyList;
  }

  /**
   * Create an incoming screen evidence from an evidence descriptor details.
   *
   * @param dtls
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  IncomingScreenEvidence createIncomingScreenEvidence(
    final EvidenceDescriptorDtls dtls)
    throws AppException, InformationalException {

    // Flattens one descriptor into a string-typed screen row, with period dates from
    // getEvidencePeriod rendered as yyyy-MM-dd. Attributes come from the type's comparison data
    // with a synthetic Effective From entry first. No actions are added here; determineActions
    // adds them.
    final IncomingScreenEvidence evidence = new IncomingScreenEvidence();

    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = dtls.relatedID;
    eiEvidenceKey.evidenceType = dtls.evidenceType;

    final EvidencePeriod period = getEvidencePeriod(dtls);

    // IDs become decimal strings for the screen; getBOREvidence and
    // updatePendingDeletionIndicatorAndActions parse them back with Long.parseLong.
    evidence.evidenceDescriptorID = String.valueOf(dtls.evidenceDescriptorID);
    evidence.caseID = String.valueOf(dtls.caseID);
    evidence.participantID = String.valueOf(dtls.participantID);
    evidence.evidenceID = String.valueOf(dtls.relatedID);
    evidence.name = CodeTable.getOneItem(CASEEVIDENCE.TABLENAME,
      dtls.evidenceType);
    evidence.evidenceType = dtls.evidenceType;
    evidence.statusCode = dtls.statusCode;
    evidence.correctionSetID = dtls.correctionSetID;
    evidence.pendingRemovalInd = dtls.pendingRemovalInd;
    evidence.startDate = convertDateToString(period.startDate);
    evidence.endDate = convertDateToString(period.endDate);

    // A zero effectiveFrom leaves the field unset instead of writing an ISO string for the zero
    // date.
    if (!dtls.effectiveFrom.equals(Date.kZeroDate)) {
      evidence.effectiveFrom = DateUtil.getISOString(dtls.effectiveFrom);
    }
    evidence.attributes.addAll(getEvidenceAttributeDtlsList(dtls));

    // The maintenance pattern is read through a BORTargetEvidence wrapper of this record, not
    // through this class's getMaintenancePattern.
    final BOREvidence borEvidence = new BORTargetEvidence(dtls);
    evidence.maintenancePattern = borEvidence
      .getMaintenancePattern(dtls.evidenceType);

    return evidence;
  }

  /**
   * Looks up the evidence nature for the type code through CASEEVIDENCEEntry and compares its code
   * with DYNAMIC; getMaintenancePattern and getIncomingModifyPage treat every other nature as
   * static.
   */
  public boolean isDynamic(final String evidenceType)
    throws AppException, InformationalException {
    final EvidenceNature evidenceNature = EvidenceNatureFactory.newInstance();
    return EVIDENCENATURE.DYNAMIC
      .equals(evidenceNature.getEvidenceNatureCode(
        CASEEVIDENCEEntry.get(evidenceType)).getCode());
  }

  /**
   * Finds the dynamic evidence type version the record was stored under from the evidence ID alone
   * and returns its effective-from date; the key's evidenceType is not read.
   */
  public Date getEvidenceTypeVersionDefEffectiveFromDate(
    final EIEvidenceKey eiEvidenceKey) {
    final EvidenceTypeVersionDef etvDefinition = DynamicEvidenceDatastoreFactory
      .newDatastoreInstance()
      .getRelatedEvidenceTypeVersionDefinition(eiEvidenceKey.evidenceID);

    return etvDefinition.getEffectiveFromDate();
  }

  /**
   * Takes the comparison data from the per-type Evidence2Compare handler, keyed by the
   * descriptor's case and evidence, adds the Effective From attribute, then reformats address
   * attributes in place.
   */
  List<EvidenceAttributeDtls> getEvidenceAttributeDtlsList(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    final Evidence2Compare evidence2CompareObj = norvora.core.sl.infrastructure.impl.EvidenceController
      .getEvidence2CompareMap()
      .getEvidenceType(evidenceDescriptorDtls.evidenceType);

    // Prepare parameters for compare
    final CaseIDKey caseIDKey = new CaseIDKey();
    caseIDKey.caseID = evidenceDescriptorDtls.caseID;

    final EvidenceKey evidenceKey = new EvidenceKey();
    evidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    evidenceKey.evType = evidenceDescriptorDtls.evidenceType;

    final EvidenceCaseKey evidenceCaseKey = new EvidenceCaseKey();
    evidenceCaseKey.caseIDKey = caseIDKey;
    evidenceCaseKey.evidenceKey = evidenceKey;

    final EvidenceComparisonDtls evidenceComparisonDtls = evidence2CompareObj
      .getComparisonData(evidenceCaseKey);

    // Inserting at index 0 shifts the handler's attributes down by one, so Effective From is the
    // first attribute on every screen row.
    evidenceComparisonDtls.details.add(0,
      getEffectiveDateAttribute(evidenceDescriptorDtls));

    return convertAttributes(evidenceComparisonDtls.details);
  }

  /**
   * Create pseudo "Effective From" attribute.
   *
   * @param evidenceDescriptorDtls
   * @return
   */
  EvidenceAttributeDtls getEffectiveDateAttribute(
    final EvidenceDescriptorDtls evidenceDescriptorDtls) {
    // Formats effectiveFrom as yyyyMMdd through java.util.Date; SimpleDateFormat formats in the
    // JVM default time zone, so the calendar's instant is rendered in that zone. The SVR_DATE
    // domain marks the value as a date string, and the label is taken in the program locale.
    final EvidenceAttributeDtls effectiveDateAttribute = new EvidenceAttributeDtls();
    final Date effectiveDate = evidenceDescriptorDtls.effectiveFrom;

    final java.util.Date javaDate = effectiveDate.getCalendar().getTime();
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    effectiveDateAttribute.value = dateFormat.format(javaDate);

    effectiveDateAttribute.label = BPOEVIDENCEBROKER.INF_LABEL_EFFECTIVE_FROM
      .getMessageText(TransactionInfo.getProgramLocale());
    effectiveDateAttribute.domain = "SVR_DATE";

    return effectiveDateAttribute;
  }

  /**
   * Mutates matching attributes in place and returns the same list object; only the ADDRESS_DATA
   * domain is rewritten.
   */
  List<EvidenceAttributeDtls> convertAttributes(
    final List<EvidenceAttributeDtls> evidenceAttributes)
    throws AppException, InformationalException {

    for (final EvidenceAttributeDtls evidenceAttributeDtls : evidenceAttributes) {
      // The whole address data object is shown in the evidence compare, we
      // want to show only the short format of the address instead.
      if (evidenceAttributeDtls.domain.equals("ADDRESS_DATA")) {
        convertAddressDataAttribute(evidenceAttributeDtls);
      }
    }

    return evidenceAttributes;
  }

  /**
   * Replaces the stored address data with its short format and switches the domain to SVR_STRING
   * so the value is shown as plain text. The domain changes before the lookup, so an exception
   * from getShortFormat leaves the new domain with the old value.
   */
  EvidenceAttributeDtls convertAddressDataAttribute(
    final EvidenceAttributeDtls evidenceAttributeDtls)
    throws AppException, InformationalException {

    // Prepare for conversion
    evidenceAttributeDtls.domain = "SVR_STRING";

    final OtherAddressData address = new OtherAddressData();
    address.addressData = evidenceAttributeDtls.value;

    // Convert address data to a short format localized for user's locale
    final OtherAddressData formattedAddress = AddressFactory.newInstance()
      .getShortFormat(address);
    evidenceAttributeDtls.value = formattedAddress.addressData;

    return evidenceAttributeDtls;
  }

  /**
   * Check that a date is not null nor a zero date.
   *
   * @param date
   * @return
   */
  boolean checkNotNullOrZeroDate(final Date date) {
    if (date == null || Date.kZeroDate.equals(date)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   *
   * Read the comma separated String of evidence descriptor IDs passed from the
   * client into an EvidenceDescriptorKeyList.
   *
   * @param commaSeperatedEvidenceDescriptorsIDs
   * @return An EvidenceDescriptorKeyList of the evidence descriptors in the
   * string.
   */
  public EvidenceDescriptorKeyList splitEvidenceDescriptorIDsFromCommaSeparatedString(
    final CommaSeperatedEvidenceDescriptorsIDs commaSeperatedEvidenceDescriptorsIDs) {

    // Empty pieces are skipped, so leading, trailing or doubled commas are tolerated: ,5,,9, gives
    // keys 5 and 9. A non-numeric piece, or one with surrounding spaces such as 5, 9, makes
    // Long.parseLong throw NumberFormatException.
    final EvidenceDescriptorKeyList list = new EvidenceDescriptorKeyList();
    final String[] evidenceDescriptorIDStrings = commaSeperatedEvidenceDescriptorsIDs.commaSeparatedEvidenceDescriptorIDs
      .split(",");
    for (final String evidenceDescriptorIDString : evidenceDescriptorIDStrings) {
      if (!evidenceDescriptorIDString.isEmpty()) {
        final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
        evidenceDescriptorKey.evidenceDescriptorID = Long
          .parseLong(evidenceDescriptorIDString);
        list.dtls.add(evidenceDescriptorKey);
      }
    }
    return list;
  }

  public EvidenceDescriptorIDAndConflictIndList splitEvidenceDescriptorIDAndConflictIndFromJSONString(
    final CommaSeperatedEvidenceDescriptorsIDs commaSeperatedEvidenceDescriptorsIDs) {

    // The string in this field is parsed here as a JSON array of
    // EvidenceDescriptorIDAndConflictInd objects with Gson. The anonymous TypeToken subclass
    // captures the generic list type that Gson needs at run time.
    final Type type = new TypeToken<List<EvidenceDescriptorIDAndConflictInd>>() {
    }.getType();
    final ArrayList<EvidenceDescriptorIDAndConflictInd> evDescIDAndConflictIndList = new Gson()
      .fromJson(commaSeperatedEvidenceDescriptorsIDs.commaSeparatedEvidenceDescriptorIDs,
        type);
    final EvidenceDescriptorIDAndConflictIndList list = new EvidenceDescriptorIDAndConflictIndList();
    for (final EvidenceDescriptorIDAndConflictInd evidenceDescriptorIDAndConflictInd : evDescIDAndConflictIndList) {
      // Null elements come from JSON null entries in the array; they are dropped rather than
      // passed on.
      if (evidenceDescriptorIDAndConflictInd != null) {
        list.dtls.add(evidenceDescriptorIDAndConflictInd);
      }
    }
    return list;
  }

  /**
   * Convert an Object to a JSON string
   *
   * @param obj
   * @return json string
   */
  public String convertToJson(final Object obj) {
    // Uses Jackson with default settings and a new ObjectMapper per call; a serialization failure
    // is logged at info level and yields an empty string instead of an exception.
    try {
      final ObjectMapper mapper = new ObjectMapper();

      // Converting the Object to JSON
      final String json = mapper.writeValueAsString(obj);
      return json;
    } catch (final JsonProcessingException e) {
      Trace.kTopLevelLogger.info(e.getMessage());
      return "";
    }
  }

  /**
   * Derives the add-to-case page name from the type's create page name by replacing the first
   * _create with _addToCase and then the first _select with _addToCaseSelect. Example: X_createY
   * becomes X_addToCaseY, and X_selectY becomes X_addToCaseSelectY; a name containing neither part
   * is returned unchanged. replaceFirst takes a regular expression, but these patterns hold no
   * metacharacters, so they match literally.
   */
  public PageNameDetails readStaticEvidenceAddToCasePage(
    final EvidenceCaseKey key)
    throws AppException, InformationalException {

    final PageNameDetails pageNameDetails = new PageNameDetails();
    final EvidenceTypeDateAndStatusKey evidenceTypeDateAndStatusKey = new EvidenceTypeDateAndStatusKey();

    evidenceTypeDateAndStatusKey.evidenceType = key.evidenceKey.evType;
    evidenceTypeDateAndStatusKey.recordStatus = RECORDSTATUS.NORMAL;

    final String createPageName = EvidenceMetadataFactory.newInstance()
      .readCreatePageNameByTypeAndDate(evidenceTypeDateAndStatusKey).pageName;

    String addToCasePageName = createPageName.replaceFirst("_create",
      "_addToCase");

    addToCasePageName = addToCasePageName.replaceFirst("_select",
      "_addToCaseSelect");
    pageNameDetails.pageName = addToCasePageName;
    return pageNameDetails;
  }

  public PageNameDetails readDynamicEvidenceAddToCasePage(
    final EvidenceCaseKey key)
    throws AppException, InformationalException {

    final PageNameDetails pageNameDetails = new PageNameDetails();

    final String dynamicAddToCasePage = "DynEvd_incomingAddToCase_EVIDENCETYPE_EFFECTIVEFROM_false_Evidence";

    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = key.evidenceKey.evidenceID;
    eiEvidenceKey.evidenceType = key.evidenceKey.evType;

    final Date effectiveFrom = getEvidenceTypeVersionDefEffectiveFromDate(
      eiEvidenceKey);
    final String isoEffectiveFromDate = DateUtil.getISOString(effectiveFrom);
    // EVIDENCETYPE and EFFECTIVEFROM are placeholders replaced by the type code and the ISO
    // effective-from date of the record's dynamic type version; replace changes every occurrence.
    // Example: type T with ISO date D gives DynEvd_incomingAddToCase_T_D_false_Evidence.
    String pageName = "DynEvd_incomingAddToCase_EVIDENCETYPE_EFFECTIVEFROM_false_Evidence"
      .replace("EVIDENCETYPE", key.evidenceKey.evType);
    pageName = pageName.replace("EFFECTIVEFROM", isoEffectiveFromDate);
    pageNameDetails.pageName = pageName;
    return pageNameDetails;

  }

  /**
   * Combines the summary description, the period read straight from the evidence controller, and
   * the participant's name-and-age text. readEvidenceDescription already returns plain text or the
   * unavailable message, which is then converted to client-formatted text.
   */
  public EvidenceDetails convertDescriptorToEvidenceDetails(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    final EvidenceDetails evidenceDetails = new EvidenceDetails();
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    final String description = readEvidenceDescription(evidenceDescriptorDtls);
    final EvidencePeriod evidencePeriod = EvidenceControllerFactory
      .newInstance().getPeriodForEvidenceRecord(eiEvidenceKey);
    final String evidencePeriodString = getPeriodAsLocalizedString(
      evidencePeriod);

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;
    final String nameAndAge = AlternateNameFactory.newInstance()
      .getNameAndAge(concernRoleKey).nameAndAgeString;

    evidenceDetails.evidenceDescriptorID = evidenceDescriptorDtls.evidenceDescriptorID;
    evidenceDetails.evidenceType = evidenceDescriptorDtls.evidenceType;
    evidenceDetails.participant = nameAndAge;
    evidenceDetails.description = LocalizableXMLStringHelper
      .toClientFormattedText(description);
    evidenceDetails.period = evidencePeriodString;

    return evidenceDetails;
  }

  /**
   * Order matters: the two add steps create every action, and the later steps only flip
   * disabledIndOpt on actions that already exist, since updateActionIndicator never adds one.
   * removingActionsForIdenticalAndLinkedOrExactMatch can re-enable actions and also writes a
   * status change to the database, so this method is not read-only. The step locking actions for
   * already actioned evidence runs last so its disables stand.
   */
  public void determineActions(final IncomingScreenData data)
    throws AppException, InformationalException {

    addDefaultIncomingActions(data);
    addDefaultExistingActions(data);
    preventMultipleSingletons(data);
    removingActionsForIdenticalAndLinkedOrExactMatch(data);
    removingIncomingActionsForLinkedSuccession(data);
    updatePendingDeletionIndicatorAndActions(data);
    disableActionsOnComparedEvidenceAfterBusinessObjectActioned(data);
  }

  /**
   * Only IDENTICALINEDIT records receive AddToCase, Dismiss and Edit, all enabled; other incoming
   * records get no actions from this step, and an empty list is what
   * disableActionsOnComparedEvidenceAfterBusinessObjectActioned reads as already actioned. The
   * LinkedHashMap keeps the three actions in insertion order.
   */
  void addDefaultIncomingActions(final IncomingScreenData data) {
    final LinkedHashMap<String, Boolean> defaultActions = new LinkedHashMap<String, Boolean>();
    defaultActions.put("AddToCase", false);
    defaultActions.put("Dismiss", false);
    defaultActions.put("Edit", false);

    for (final IncomingScreenEvidence incomingEvidence : data.incomingBusinessObject.evidences) {
      if (EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT
        .equals(incomingEvidence.statusCode)) {
        // A new EvidenceAction object per record and action, so a later indicator change on one
        // record does not affect another.
        for (final String action : defaultActions.keySet()) {
          final EvidenceAction evidenceAction = new EvidenceAction();
          evidenceAction.action = action;
          evidenceAction.disabledIndOpt = defaultActions.get(action)
            .booleanValue();
          incomingEvidence.actions.add(evidenceAction);
        }
      }
    }
  }

  /**
   * Every existing record gets UpdateWithIncoming and RetainExisting enabled and RemoveExisting
   * disabled, whatever its status; later steps switch these.
   */
  void addDefaultExistingActions(final IncomingScreenData data) {
    final LinkedHashMap<String, Boolean> defaultActions = new LinkedHashMap<String, Boolean>();
    defaultActions.put("UpdateWithIncoming", false);
    defaultActions.put("RetainExisting", false);
    defaultActions.put("RemoveExisting", true);

    for (final IncomingScreenBusinessObject existingBusinessObject : data.existingBusinessObjects) {
      for (final IncomingScreenEvidence existingEvidence : existingBusinessObject.evidences) {
        for (final String action : defaultActions.keySet()) {
          final EvidenceAction evidenceAction = new EvidenceAction();
          evidenceAction.action = action;
          evidenceAction.disabledIndOpt = defaultActions.get(action)
            .booleanValue();
          existingEvidence.actions.add(evidenceAction);
        }
      }
    }
  }

  /**
   * Incoming records flagged pendingRemovalInd in IDENTICALINEDIT or IDENTICALDISCARDED status
   * lose AddToCase and Edit and are grouped by evidence type. For an existing record whose type
   * has such records, a match is sought first in the AES matched rows of its correction set and
   * then by exact BOR match; a match disables update and retain and sets RemoveExisting. If every
   * incoming record is pending removal, update and retain are disabled on those existing records
   * too.
   */
  void updatePendingDeletionIndicatorAndActions(final IncomingScreenData data)
    throws AppException, InformationalException {
    final LinkedHashMap<String, List<IncomingScreenEvidence>> incomingEvidencePendingRemovalMap = new LinkedHashMap<String, List<IncomingScreenEvidence>>();
    int deletedEvidenceNum = 0;

    for (final IncomingScreenEvidence incomingEvidence : data.incomingBusinessObject.evidences) {
      // Pending removal counts only for incoming records in the two IDENTICAL statuses; other
      // records are left out of the grouping and of deletedEvidenceNum.
      if (incomingEvidence.pendingRemovalInd
        && (incomingEvidence.statusCode
          .equals(EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT)
          || incomingEvidence.statusCode
            .equals(EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED))) {
        if (incomingEvidencePendingRemovalMap
          .containsKey(incomingEvidence.evidenceType)) {
          final List<IncomingScreenEvidence> updatedPendingRemovalList = incomingEvidencePendingRemovalMap
            .get(incomingEvidence.evidenceType);
          updatedPendingRemovalList.add(incomingEvidence);
          incomingEvidencePendingRemovalMap.put(
            incomingEvidence.evidenceType, updatedPendingRemovalList);
        } else {
          final List<IncomingScreenEvidence> newPendingRemovalList = new ArrayList<IncomingScreenEvidence>();
          newPendingRemovalList.add(incomingEvidence);
          incomingEvidencePendingRemovalMap.put(
            incomingEvidence.evidenceType, newPendingRemovalList);
        }
        updateActionIndicator("AddToCase", true,
          incomingEvidence.actions);
        updateActionIndicator("Edit", true,
          incomingEvidence.actions);

        deletedEvidenceNum++;
      }
    }

    final AESMatchedEvidence aesMatchedEvidence = AESMatchedEvidenceFactory
      .newInstance();
    for (final IncomingScreenBusinessObject existingBusinessObject : data.existingBusinessObjects) {
      for (final IncomingScreenEvidence existingEvidence : existingBusinessObject.evidences) {

        // Independent of the incoming side: an existing record already pending removal can be
        // neither updated nor retained.
        if (existingEvidence.pendingRemovalInd) {
          updateActionIndicator("UpdateWithIncoming",
            true, existingEvidence.actions);
          updateActionIndicator("RetainExisting", true,
            existingEvidence.actions);

        }

        final CorrectionSetIDCaseID existingKey = new CorrectionSetIDCaseID();
        existingKey.caseID = Long.parseLong(existingEvidence.caseID);
        existingKey.correctionSetID = existingEvidence.correctionSetID;
        final AESMatchedEvidenceDtlsList existingMatched = aesMatchedEvidence
          .searchMatchedByCorrectionSetIDAndCaseID(existingKey);
        boolean matchFound = false;
        if (incomingEvidencePendingRemovalMap
          .containsKey(existingEvidence.evidenceType)) {
          if (!existingMatched.dtls.isEmpty()) {
            for (final AESMatchedEvidenceDtls dtls : existingMatched.dtls) {
              for (final IncomingScreenEvidence incomingEvidence : incomingEvidencePendingRemovalMap
                .get(existingEvidence.evidenceType)) {
                // A match means one of the matched rows for the existing record's correction set
                // names the incoming record's correction set; matchFound stops the exact-match
                // fallback below but not this loop.
                if (dtls.correctionSetID
                  .equals(incomingEvidence.correctionSetID)) {
                  updateActionsMatchingWithDeletedIncomingEvidence(
                    existingEvidence);
                  matchFound = true;
                }
              }
            }
          }

          if (!matchFound) {
            for (final IncomingScreenEvidence incomingEvidence : incomingEvidencePendingRemovalMap
              .get(existingEvidence.evidenceType)) {

              // tempKey is reused: it is set to the incoming ID and read, then reset to the
              // existing ID and read again, so each read must happen before the next assignment.
              final EvidenceDescriptorKey tempKey = new EvidenceDescriptorKey();
              tempKey.evidenceDescriptorID = Long
                .parseLong(incomingEvidence.evidenceDescriptorID);
              final BORTargetEvidence incomingBOREvidence = new BORTargetEvidence(
                EvidenceDescriptorFactory.newInstance().read(tempKey));
              tempKey.evidenceDescriptorID = Long
                .parseLong(existingEvidence.evidenceDescriptorID);

              final BORTargetEvidence existingBOREvidence = new BORTargetEvidence(
                EvidenceDescriptorFactory.newInstance().read(tempKey));

              if (incomingEvidence.evidenceType
                .equalsIgnoreCase(existingEvidence.evidenceType)
                && incomingBOREvidence.isExactMatch(existingBOREvidence)) {
                updateActionsMatchingWithDeletedIncomingEvidence(
                  existingEvidence);
              }
            }
          }
          // deletedEvidenceNum counts only pending-removal records in the two IDENTICAL statuses,
          // so equality with the total means every incoming record is pending removal. Example:
          // two of three pending changes nothing here.
          if (deletedEvidenceNum == data.incomingBusinessObject.evidences
            .size()) {
            updateActionIndicator("UpdateWithIncoming",
              true, existingEvidence.actions);
            updateActionIndicator("RetainExisting", true,
              existingEvidence.actions);
          }
        }
      }
    }

  }

  /**
   * Marks an existing record as matched to an incoming deletion: update and retain are disabled,
   * RemoveExisting is enabled only when the record is neither INEDIT (compared ignoring letter
   * case) nor itself pending removal, and the pending-deletion description flag is set.
   */
  void updateActionsMatchingWithDeletedIncomingEvidence(
    final IncomingScreenEvidence existingEvidence) {
    updateActionIndicator("UpdateWithIncoming", true,
      existingEvidence.actions);
    updateActionIndicator("RetainExisting", true,
      existingEvidence.actions);

    if (existingEvidence.statusCode
      .equalsIgnoreCase(EVIDENCEDESCRIPTORSTATUS.INEDIT)
      || existingEvidence.pendingRemovalInd) {
      updateActionIndicator("RemoveExisting", true,
        existingEvidence.actions);
    } else {
      updateActionIndicator("RemoveExisting", false,
        existingEvidence.actions);
    }
    existingEvidence.pendingDeletionDescIndOpt = true;
  }

  /**
   * Disables AddToCase and Edit on an incoming record when an ACTIVE existing record of the same
   * type and participant exists and the type's maintenance pattern is SINGLE. The pattern lookup
   * sits last in the condition, so short-circuit && runs it only for pairs passing the cheaper
   * tests, and it repeats for each such pair.
   */
  void preventMultipleSingletons(final IncomingScreenData data)
    throws AppException, InformationalException {
    for (final IncomingScreenEvidence incomingEvidence : data.incomingBusinessObject.evidences) {
      for (final IncomingScreenBusinessObject existingBusinessObject : data.existingBusinessObjects) {
        for (final IncomingScreenEvidence existingEvidence : existingBusinessObject.evidences) {
          if (incomingEvidence.evidenceType
            .equals(existingEvidence.evidenceType)
            && incomingEvidence.participantID
              .equals(existingEvidence.participantID)
            && existingEvidence.statusCode
              .equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)
            && EVIDENCEMAINTENANCEPATTERN.SINGLE
              .equals(getMaintenancePattern(incomingEvidence.evidenceType))) {

            updateActionIndicator("AddToCase", true,
              incomingEvidence.actions);
            updateActionIndicator("Edit", true,
              incomingEvidence.actions);
          }
        }
      }
    }
  }

  /**
   * For each existing business object, counts incoming records that exactly match an existing
   * record of the same type; each matching pair disables update and retain on that existing
   * record. A match that is also linked, for an incoming record not pending removal, disables
   * AddToCase and Edit and saves the incoming descriptor as IDENTICALDISCARDED. Afterwards update
   * and retain are re-enabled on all records of the object if fewer incoming records matched than
   * exist.
   */
  void removingActionsForIdenticalAndLinkedOrExactMatch(
    final IncomingScreenData data)
    throws AppException, InformationalException {
    for (final IncomingScreenBusinessObject existingBusinessObject : data.existingBusinessObjects) {
      int incomingEvidenceExactMatchCount = 0;
      for (final IncomingScreenEvidence incomingEvidence : data.incomingBusinessObject.evidences) {

        // getBOREvidence reads the descriptor from the database on every call, so existing records
        // are read again for each incoming record.
        final BOREvidence incomingBOREvidence = getBOREvidence(incomingEvidence);
        for (final IncomingScreenEvidence existingEvidence : existingBusinessObject.evidences) {
          final BOREvidence existingBOREvidence = getBOREvidence(
            existingEvidence);

          if (incomingEvidence.evidenceType
            .equals(existingEvidence.evidenceType)
            && incomingBOREvidence.isExactMatch(existingBOREvidence)) {

            updateActionIndicator("UpdateWithIncoming",
              true, existingEvidence.actions);
            updateActionIndicator("RetainExisting", true,
              existingEvidence.actions);

            // Counted per matching pair, so one incoming record exactly matching two existing
            // records adds two; a count above the incoming total takes neither branch below.
            incomingEvidenceExactMatchCount++;
            if (incomingBOREvidence.isLinked(existingBOREvidence)
              && !incomingBOREvidence.getEvidenceDescriptorDtls().pendingRemovalInd) {

              updateActionIndicator("AddToCase", true,
                incomingEvidence.actions);
              updateActionIndicator("Edit", true,
                incomingEvidence.actions);

              final EvidenceDescriptorKey edKey = new EvidenceDescriptorKey();
              edKey.evidenceDescriptorID = Long
                .parseLong(incomingEvidence.evidenceDescriptorID);
              final EvidenceDescriptorDtls descriptor = EvidenceDescriptorFactory
                .newInstance().read(edKey);
              // The status change is written at once through modify, so calling determineActions
              // changes stored data.
              descriptor.statusCode = EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED;
              EvidenceDescriptorFactory.newInstance().modify(edKey,
                descriptor);
              // break leaves only the existing-record loop; the same incoming record is still
              // compared with the next existing business object.
              break;
            }
          }
        }
      }

      // Re-enable actions for all existing evidence if one of the incoming
      // evidence is not an exact match
      if (incomingEvidenceExactMatchCount < data.incomingBusinessObject.evidences
        .size()) {
        for (final IncomingScreenEvidence existingEvidence : existingBusinessObject.evidences) {

          updateActionIndicator("UpdateWithIncoming",
            false, existingEvidence.actions);
          updateActionIndicator("RetainExisting", false,
            existingEvidence.actions);
        }
      }

      else if (incomingEvidenceExactMatchCount == data.incomingBusinessObject.evidences
        .size()) {
        // Reached only when every incoming record matched. Example: 2 incoming records, 2 matches
        // and 3 existing records disable update and retain on all three existing records.
        if (incomingEvidenceExactMatchCount < existingBusinessObject.evidences
          .size()) {
          for (final IncomingScreenEvidence existingEvidence : existingBusinessObject.evidences) {

            updateActionIndicator("UpdateWithIncoming",
              true, existingEvidence.actions);
            updateActionIndicator("RetainExisting", true,
              existingEvidence.actions);
          }
        }
      }
    }
  }

  /**
   * Disables AddToCase on an incoming record when any IDENTICALINEDIT or IDENTICALDISCARDED record
   * of its succession is matched to any existing record's correction set and case. The labelled
   * continue moves to the next incoming record after the first hit. The succession search does not
   * depend on the existing record, so it repeats for each existing record.
   */
  void removingIncomingActionsForLinkedSuccession(
    final IncomingScreenData data)
    throws AppException, InformationalException {
    incomingLoop: for (final IncomingScreenEvidence incomingEvidence : data.incomingBusinessObject.evidences) {
      final BOREvidence incomingBOREvidence = getBOREvidence(incomingEvidence);
      for (final IncomingScreenBusinessObject existingBusinessObject : data.existingBusinessObjects) {
        for (final IncomingScreenEvidence existingEvidence : existingBusinessObject.evidences) {

          final BOREvidence existingBOREvidence = getBOREvidence(
            existingEvidence);
          final EvidenceDescriptor evidenceDesciptorObj = EvidenceDescriptorFactory
            .newInstance();

          final SuccessionIDAndStatusCodes successionIDAndStatusCodes = new SuccessionIDAndStatusCodes();

          successionIDAndStatusCodes.successionID = incomingBOREvidence
            .getEvidenceDescriptorDtls().successionID;
          successionIDAndStatusCodes.statusCode1 = EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
          successionIDAndStatusCodes.statusCode2 = EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED;

          final EvidenceDescriptorDtlsList successionList = evidenceDesciptorObj
            .searchBySuccessionIDAndStatusCodes(successionIDAndStatusCodes);

          for (final EvidenceDescriptorDtls successionRecord : successionList.dtls.items()) {
            // isMatched compares the same correction set and case pairs that linkRecords passes to
            // createMatch.
            final AESEvidenceMatching matching = new AESEvidenceMatchingImpl();

            final CorrectionSetIDCaseID source = new CorrectionSetIDCaseID();
            source.caseID = successionRecord.caseID;
            source.correctionSetID = successionRecord.correctionSetID;

            final CorrectionSetIDCaseID target = new CorrectionSetIDCaseID();
            target.caseID = existingBOREvidence
              .getEvidenceDescriptorDtls().caseID;
            target.correctionSetID = existingBOREvidence
              .getEvidenceDescriptorDtls().correctionSetID;
            if (matching.isMatched(source, target)) {
              updateActionIndicator("AddToCase", true,
                incomingEvidence.actions);
              continue incomingLoop;
            }

          }
        }
      }
    }
  }

  /**
   * Remove an action from a list of evidence actions
   *
   * @param actionToBeRemoved
   * @param evidenceActionList
   */
  void removeAction(final String actionToBeRemoved,
    final List<EvidenceAction> evidenceActionList) {
    // Removes every action with this name, not just the first; removing through the iterator
    // avoids ConcurrentModificationException.
    final Iterator<EvidenceAction> iter = evidenceActionList.listIterator();

    while (iter.hasNext()) {
      final EvidenceAction evidenceAction = iter.next();
      if (actionToBeRemoved.equals(evidenceAction.action)) {
        iter.remove();
      }
    }
  }

  /**
   * Update the action indicator
   *
   * @param actionToBeUpdated
   * @param isDisabled
   * @param evidenceActionList
   */
  void updateActionIndicator(final String actionToBeUpdated,
    final boolean isDisabled, final List<EvidenceAction> evidenceActionList) {
    // Sets the flag on every action with this name and does nothing when none exists, so it can
    // only change actions the add-default steps created. true means disabled.
    final Iterator<EvidenceAction> iter = evidenceActionList.listIterator();

    while (iter.hasNext()) {
      final EvidenceAction evidenceAction = iter.next();
      if (actionToBeUpdated.equals(evidenceAction.action)) {
        evidenceAction.disabledIndOpt = isDisabled;
      }
    }
  }

  /**
   * A record with an empty action list counts as already actioned. When every incoming record is
   * actioned, the three existing actions are disabled on existing records whose type is among
   * them. Then, per existing business object, any actioned existing record disables AddToCase,
   * Dismiss and Edit on incoming records of the same type.
   */
  void disableActionsOnComparedEvidenceAfterBusinessObjectActioned(
    final IncomingScreenData data) {
    final String[] existingEvidenceActions = {
      "UpdateWithIncoming",
      "RetainExisting",
      "RemoveExisting"};

    final Set<String> incomingEvidencesActioned = new LinkedHashSet<String>();
    int incomingActionedCount = 0;
    for (final IncomingScreenEvidence incomingEvidence : data.incomingBusinessObject.evidences) {
      // An empty list marks an incoming record that addDefaultIncomingActions skipped, meaning one
      // not in IDENTICALINEDIT status.
      if (incomingEvidence.actions.size() == 0) {
        incomingEvidencesActioned.add(incomingEvidence.evidenceType);
        incomingActionedCount++;
      }
    }

    // The set holds evidence types, so actioned records are counted separately. Example: three
    // records of types A, A and B, all with no actions, give a count of 3, so this block runs.
    if (incomingActionedCount == data.incomingBusinessObject.evidences
      .size()) {
      // All incoming evidence has already been actioned
      for (final IncomingScreenBusinessObject existingBusinessObject : data.existingBusinessObjects) {
        for (final IncomingScreenEvidence existingEvidence : existingBusinessObject.evidences) {
          // Matching is by evidence type, not by record, so each existing record of an actioned
          // type is locked.
          if (incomingEvidencesActioned.contains(existingEvidence.evidenceType)) {
            for (final String action : existingEvidenceActions) {
              updateActionIndicator(action, true, existingEvidence.actions);
            }
          }
        }
      }
    }

    final String[] incomingEvidenceActions = {
      "AddToCase",
      "Dismiss", "Edit"};
    for (final IncomingScreenBusinessObject existingBusinessObject : data.existingBusinessObjects) {
      int count = 0;
      final Set<String> existingEvidencesActioned = new LinkedHashSet<String>();
      for (final IncomingScreenEvidence existingEvidence : existingBusinessObject.evidences) {
        // The count is kept per existing business object, so one object's actioned records do not
        // affect the check for another object.
        if (existingEvidence.actions.size() == 0) {
          existingEvidencesActioned.add(existingEvidence.evidenceType);
          count++;
        }
      }

      if (count > 0) {
        for (final IncomingScreenEvidence incomingEvidence : data.incomingBusinessObject.evidences) {
          if (existingEvidencesActioned.contains(incomingEvidence.evidenceType)) {

            for (final String action : incomingEvidenceActions) {
              updateActionIndicator(action, true, incomingEvidence.actions);
            }
          }
        }
      }
    }
  }

  /**
   * Parses the row's string ID and reads the descriptor again, so the wrapper reflects stored
   * data, including a status change made earlier in determineActions, rather than the screen row.
   * The wrapper is source evidence tied to the descriptor's own case.
   */
  BOREvidence getBOREvidence(final IncomingScreenEvidence evidence)
    throws AppException, InformationalException {
    final long evidenceDescriptorID = Long
      .parseLong(evidence.evidenceDescriptorID);
    final EvidenceDescriptorDtls evidenceDescriptorDtls = readEvidenceDescriptorDtls(
      evidenceDescriptorID);
    return new BORSourceEvidence(evidenceDescriptorDtls,
      evidenceDescriptorDtls.caseID);
  }

  /**
   * Get the maintenance pattern from the active Dynamic EvidenceType
   * definition.
   *
   * @param evidenceType the evidence type for which we want to read the
   * maintenance pattern.
   * @return the maintenance pattern for the evidence type
   */
  String getMaintenancePatternFromDynamicEvidence(final String evidenceType)
    throws AppException, InformationalException {

    // Two lookups: the active definition for the type code supplies the ID, and the admin facade
    // reads the full evidence type to obtain its maintenance pattern.
    final ReadEvidenceTypeKey key = new ReadEvidenceTypeKey();
    key.evidenceTypeID = (Long) evidenceTypeDefDAO
      .readActiveEvidenceTypeDefByTypeCode(evidenceType).getID();

    return DynamicEvidenceAdminFactory.newInstance().readEvidenceType(key).maintenancePattern;
  }

  /**
   * Get the maintenance pattern from the provided evidence type. Call out to
   * the Dynamic EvidenceType or Static EvidenceType, as appropriate based on
   * the evidence nature of the evidence type.
   *
   * @param evidenceType the evidence type for which we want to read the
   * maintenance pattern.
   * @return the maintenance pattern for the evidence type
   */
  String getMaintenancePattern(final String evidenceType)
    throws AppException, InformationalException {

    // preventMultipleSingletons and isNewVersionActionAllowed compare this result with
    // EVIDENCEMAINTENANCEPATTERN constants.
    if (isDynamic(evidenceType)) {
      return getMaintenancePatternFromDynamicEvidence(evidenceType);
    }
    return getMaintenancePatternFromStaticEvidence(evidenceType);
  }

  /**
   * Get the maintanance pattern from the static evidence metadata.
   *
   * @param evidenceType
   * @return the maintance pattern
   * @throws AppException
   * @throws InformationalException
   */
  String getMaintenancePatternFromStaticEvidence(final String evidenceType)
    throws AppException, InformationalException {
    // Static types keep the pattern in evidence metadata, keyed by type code alone.
    final EvidenceTypeKey key = new EvidenceTypeKey();
    key.evidenceType = evidenceType;
    return EvidenceMetadataFactory.newInstance().readByEvidenceType(key).maintenancePattern;

  }

  /**
   * Get the period for an evidence.
   *
   * @param evidenceDescriptorID
   * @return The evidence period
   * @throws InformationalException
   * @throws AppException
   */
  public EvidencePeriod getEvidencePeriod(final long evidenceDescriptorID)
    throws AppException, InformationalException {

    // Reads the descriptor by ID and applies the same start and end rules as the details overload.
    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID = evidenceDescriptorID;

    final EvidenceDescriptorDtls evidenceDescriptorDtls = EvidenceDescriptorFactory
      .newInstance().read(evidenceDescriptorKey);

    return getEvidencePeriod(evidenceDescriptorDtls);
  }

  /**
   * Get the evidence descriptor period of the evidence details
   *
   * @param evidenceDescriptorDtls
   * @return the start and end date of the evidence
   * @throws AppException
   * @throws InformationalException
   */
  public EvidencePeriod getEvidencePeriod(
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Start date falls back in order: descriptor effectiveFrom, the evidence's own start, the case
    // start, and for an application case with a zero start its registration date. End date is the
    // day before the nearest later effectiveFrom among ACTIVE, INEDIT, IDENTICALINEDIT or
    // IDENTICALDISCARDED records of the succession, else the evidence's own end. Example:
    // effective dates on day 10 and day 20 give the first record an end on day 19.
    final EvidencePeriod evidencePeriod = new EvidencePeriod();

    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    final EvidenceMap map = norvora.core.sl.infrastructure.impl.EvidenceController.getEvidenceMap();
    final StandardEvidenceInterface standardEvidenceInterface = map
      .getEvidenceType(evidenceDescriptorDtls.evidenceType);

    // Set start date
    evidencePeriod.startDate = evidenceDescriptorDtls.effectiveFrom;
    if (evidencePeriod.startDate.isZero()) {
      // Fall back to the start date of the evidence itself.
      evidencePeriod.startDate = standardEvidenceInterface
        .getStartDate(eiEvidenceKey);
    }

    // The null test covers a standard evidence getStartDate that returns null.
    if (evidencePeriod.startDate == null
      || evidencePeriod.startDate.isZero()) {

      final CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();

      final CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
      caseHeaderKey.caseID = evidenceDescriptorDtls.caseID;

      final CaseHeaderDtls caseHeaderDtls = caseHeaderObj.read(caseHeaderKey);

      // If the case start is zero and the case is not an application, the final else keeps that
      // zero start date.
      if (!Date.kZeroDate.equals(caseHeaderDtls.startDate)) {
        evidencePeriod.startDate = caseHeaderDtls.startDate;

      } else if (caseHeaderDtls.caseTypeCode
        .equals(CASETYPECODE.APPLICATION_CASE)) {
        evidencePeriod.startDate = caseHeaderDtls.registrationDate;
      } else {
        evidencePeriod.startDate = caseHeaderDtls.startDate;
      }
    }

    // Set end date
    // Find the nearest later effective date within the succession set
    final EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory
      .newInstance();
    final SuccessionID successionID = new SuccessionID();
    successionID.successionID = evidenceDescriptorDtls.successionID;
    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList = evidenceDescriptorObj
      .searchBySuccessionID(successionID);
    // Starts at new Date(); the loop and the test after it treat isZero() on this value as no
    // later record found yet.
    Date nearestEffectiveDateAfterCurrentRecord = new Date();

    for (final EvidenceDescriptorDtls successionEvidenceDescriptorDtls : evidenceDescriptorDtlsList.dtls) {

      // after is strict, so a record sharing this effectiveFrom, including the record itself,
      // never counts as later; statuses outside the four listed are ignored.
      if (successionEvidenceDescriptorDtls.effectiveFrom
        .after(evidenceDescriptorDtls.effectiveFrom)
        && (EVIDENCEDESCRIPTORSTATUS.ACTIVE
          .equals(successionEvidenceDescriptorDtls.statusCode)
          || EVIDENCEDESCRIPTORSTATUS.INEDIT
            .equals(successionEvidenceDescriptorDtls.statusCode)
          || EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT
            .equals(successionEvidenceDescriptorDtls.statusCode)
          || EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED
            .equals(successionEvidenceDescriptorDtls.statusCode))) {
        // Keeps the earliest qualifying date. Example: later records on day 30 then day 20 leave
        // day 20.
        if (nearestEffectiveDateAfterCurrentRecord.isZero()
          || successionEvidenceDescriptorDtls.effectiveFrom
            .before(nearestEffectiveDateAfterCurrentRecord)) {
          nearestEffectiveDateAfterCurrentRecord = successionEvidenceDescriptorDtls.effectiveFrom;
        }
      }
    }

    if (!nearestEffectiveDateAfterCurrentRecord.isZero()) {
      // There is a later record so set the date to one day before the next
      // effective date after the current evidence
      evidencePeriod.endDate = nearestEffectiveDateAfterCurrentRecord
        .addDays(-1);
    } else {
      // There is no later record - this is the latest record
      evidencePeriod.endDate = standardEvidenceInterface
        .getEndDate(eiEvidenceKey);
    }
    // A null end from the evidence interface becomes new Date(), the same starting value as above,
    // which getPeriodAsLocalizedString tests with isZero().
    if (evidencePeriod.endDate == null) {
      evidencePeriod.endDate = new Date();
    }
    return evidencePeriod;
  }

  /**
   * Convert a Date to a String in ISO date format
   *
   * @param date
   * @return
   */
  String convertDateToString(final Date date) {
    // Uses a fixed yyyy-MM-dd pattern rather than the user's locale pattern, so the string is the
    // same in every locale.
    return Locale.getFormattedDate(date, "yyyy-MM-dd");
  }

  public EvidenceDescriptorDtlsList readSourceEvidenceDescriptorDtls(
    final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    // Source records are those on the incoming record's source case sharing its shared instance
    // ID, kept only when ACTIVE or CANCELED and with exactly the same effectiveFrom; a zero
    // effectiveFrom matches only another zero. Several records can qualify, for example an ACTIVE
    // and a CANCELED one with equal dates.
    final SharedInstanceIDCaseID sharedInstanceIDCaseID = new SharedInstanceIDCaseID();
    sharedInstanceIDCaseID.caseID = incomingEvidenceDescriptorDtls.sourceCaseID;
    sharedInstanceIDCaseID.sharedInstanceID = incomingEvidenceDescriptorDtls.sharedInstanceID;
    final EvidenceDescriptorDtlsList sourceEvidenceDescriptorDtlsList = EvidenceDescriptorFactory
      .newInstance().searchBySharedInstanceIDCaseID(sharedInstanceIDCaseID);

    final EvidenceDescriptorDtlsList sourceList = new EvidenceDescriptorDtlsList();
    for (final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls : sourceEvidenceDescriptorDtlsList.dtls) {
      if ((EVIDENCEDESCRIPTORSTATUS.ACTIVE
        .equals(sourceEvidenceDescriptorDtls.statusCode)
        || EVIDENCEDESCRIPTORSTATUS.CANCELED
          .equals(sourceEvidenceDescriptorDtls.statusCode))
        && incomingEvidenceDescriptorDtls.effectiveFrom
          .equals(sourceEvidenceDescriptorDtls.effectiveFrom)) {
        sourceList.dtls.add(sourceEvidenceDescriptorDtls);
      }
    }
    return sourceList;
  }

  /**
   * Checks whether the maintenance pattern of a record allows the user to
   * perform "New Version" operation on the record or not
   *
   * @param key evidence descriptor key
   * @return if maintenance pattern is Single or Multiple the method returns
   * false.
   * @throws InformationalException
   * @throws AppException
   */
  public boolean isNewVersionActionAllowed(
    final EvidenceDescriptorKey key)
    throws AppException, InformationalException {

    // Allowed unless the type's pattern is SINGLE or MULTIPLE; every other pattern value allows
    // it.
    final String evidenceType = EvidenceDescriptorFactory.newInstance()
      .read(key).evidenceType;

    final String maintenancePattern = getMaintenancePattern(evidenceType);
    if (EVIDENCEMAINTENANCEPATTERN.SINGLE.equals(maintenancePattern)
      || EVIDENCEMAINTENANCEPATTERN.MULTIPLE.equals(maintenancePattern)) {
      return false;
    }

    return true;
  }

  /**
   * Checks if a date exists in the list.
   *
   * @param date
   * @param evidenceDescriptorID
   * @return
   * @throws InformationalException
   * @throws AppException
   */
  public boolean doesDateExistInSuccessionSet(final Date date,
    final long evidenceDescriptorID)
    throws AppException, InformationalException {
    // Reads the record's succession ID, then looks for an exact effectiveFrom match among its
    // ACTIVE and INEDIT records. The record itself is included when it has one of those statuses,
    // so passing its own current date returns true.
    final EvidenceDescriptor evidenceDesciptorObj = EvidenceDescriptorFactory
      .newInstance();
    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID = evidenceDescriptorID;

    final long successionID = evidenceDesciptorObj
      .read(evidenceDescriptorKey).successionID;

    final SuccessionIDAndStatusCodes successionIDAndStatusCodes = new SuccessionIDAndStatusCodes();
    successionIDAndStatusCodes.successionID = successionID;
    successionIDAndStatusCodes.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    successionIDAndStatusCodes.statusCode2 = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    final EvidenceDescriptorDtlsList successionList = evidenceDesciptorObj
      .searchBySuccessionIDAndStatusCodes(successionIDAndStatusCodes);

    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : successionList.dtls) {
      // equals needs an exact day match; a zero date matches records whose effectiveFrom is zero.
      if (evidenceDescriptorDtls.effectiveFrom.equals(date)) {
        return true;
      }

    }
    return false;
  }

  /**
   * Check if the date is in the evidence record's evidence period start date
   *
   * @param date
   * @param evidenceDescriptorID
   * @return
   * @throws InformationalException
   * @throws AppException
   */
  public boolean isDateInSuccessionsEvidencePeriodStartDates(
    final Date date, final long evidenceDescriptorID)
    throws AppException, InformationalException {

    // Same succession and status search as doesDateExistInSuccessionSet, but compares computed
    // period starts, so a record without an effectiveFrom can match through its evidence or case
    // start; each record costs a getEvidencePeriod call with its own succession search.
    final EvidenceDescriptor evidenceDesciptorObj = EvidenceDescriptorFactory
      .newInstance();
    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID = evidenceDescriptorID;

    final long successionID = evidenceDesciptorObj
      .read(evidenceDescriptorKey).successionID;

    final SuccessionIDAndStatusCodes successionIDAndStatusCodes = new SuccessionIDAndStatusCodes();
    successionIDAndStatusCodes.successionID = successionID;
    successionIDAndStatusCodes.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    successionIDAndStatusCodes.statusCode2 = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    final EvidenceDescriptorDtlsList successionList = evidenceDesciptorObj
      .searchBySuccessionIDAndStatusCodes(successionIDAndStatusCodes);

    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : successionList.dtls) {

      final EvidencePeriod evidencePeriod = getEvidencePeriod(
        evidenceDescriptorDtls);

      if (evidencePeriod.startDate.equals(date)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks if the available incoming record's evidence period's start date and
   * the existing records evidence period's start date matches. This is inverse
   * of the isDateInSuccessionEvidencePeriodStarDates() method
   *
   * @param incomingEvidenceDescriptorID
   * @param existingEvidenceDescriptorID
   * @return True false
   * @throws InformationalException
   * @throws AppException
   */
  public boolean doesIncomingEvidencePeriodStartDateExistInSuccessionSet(
    final long incomingEvidenceDescriptorID,
    final long existingEvidenceDescriptorID)
    throws AppException, InformationalException {

    // Computes the incoming record's period start and tests it against the existing record's
    // succession; the description of this as the inverse of the other method refers only to which
    // succession is searched.
    final EvidenceDescriptor evidenceDesciptorObj = EvidenceDescriptorFactory
      .newInstance();
    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID = incomingEvidenceDescriptorID;

    final EvidenceDescriptorDtls evidenceDescriptorDtls = evidenceDesciptorObj
      .read(evidenceDescriptorKey);

    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    final EvidencePeriod incomingEvidencePeriod = getEvidencePeriod(
      evidenceDescriptorDtls);

    // The incoming start is tested against the existing succession, not the incoming one.
    return isDateInSuccessionsEvidencePeriodStartDates(
      incomingEvidencePeriod.startDate, existingEvidenceDescriptorID);

  }

  /**
   * Picks the page naming scheme by evidence nature: dynamic types fill a template with type code
   * and version date, static types derive it from the type's modify page name.
   */
  public String getIncomingModifyPage(
    final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    String pageName = "";

    if (isDynamic(incomingEvidenceDescriptorDtls.evidenceType)) {
      pageName = getIncomingModifyDynamicPage(incomingEvidenceDescriptorDtls);
    } else {
      pageName = getIncomingModifyStaticPage(incomingEvidenceDescriptorDtls);
    }
    return pageName;

  }

  String getIncomingModifyDynamicPage(
    final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls) {

    // Example: type T with ISO version date D gives DynEvd_incomingModify_T_D_false_Evidence;
    // replace changes every occurrence of each placeholder.
    String pageName = "DynEvd_incomingModify_EVIDENCETYPE_EFFECTIVEFROM_false_Evidence";
    final EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    eiEvidenceKey.evidenceID = incomingEvidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = incomingEvidenceDescriptorDtls.evidenceType;
    final Date effectiveFrom = getEvidenceTypeVersionDefEffectiveFromDate(
      eiEvidenceKey);
    final String isoEffectiveFromDate = DateUtil.getISOString(effectiveFrom);

    pageName = pageName.replace("EVIDENCETYPE",
      incomingEvidenceDescriptorDtls.evidenceType);
    pageName = pageName.replace("EFFECTIVEFROM", isoEffectiveFromDate);
    return pageName;
  }

  /**
   * Replaces only the first _modify with _incomingModify; the pattern holds no regex
   * metacharacters, so it matches literally, and a name without it is returned unchanged.
   */
  String getIncomingModifyStaticPage(
    final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    final EvidenceTypeDateAndStatusKey evidenceTypeDateAndStatusKey = new EvidenceTypeDateAndStatusKey();
    evidenceTypeDateAndStatusKey.evidenceType = incomingEvidenceDescriptorDtls.evidenceType;
    evidenceTypeDateAndStatusKey.recordStatus = RECORDSTATUS.NORMAL;
    final String modifyPageName = EvidenceMetadataFactory.newInstance()
      .readModifyPageNameByTypeAndDate(evidenceTypeDateAndStatusKey).pageName;
    return modifyPageName.replaceFirst("_modify", "_incomingModify");

  }

  /**
   * Applies incoming values as a new version in a fixed order: insert the new evidence on modify,
   * point the new descriptor at it and clear newInd, clone relationship links, discard in-edit
   * evidence connected to the target, insert the descriptor, then effective period, pre-modify
   * validation, change history, case transaction log, post-modify validation and auto-activation.
   * relatedID must be set before the descriptor insert so the stored descriptor points at the new
   * evidence.
   */
  public void updateWithIncoming(
    final EvidenceDescriptorDtls existingEvidenceDescriptor,
    final EvidenceDescriptorDtls newEvidenceDescriptor,
    final Object newEvidenceObject)
    throws AppException, InformationalException {

    final EvidenceInterface evidenceInterface = deliveryPlanUtil
      .getEvidenceInterface(existingEvidenceDescriptor.evidenceType);

    final EvidenceDescriptorModifyDtls modifyDtls = new EvidenceDescriptorModifyDtls();
    modifyDtls.assign((Struct) newEvidenceDescriptor);

    final EIEvidenceKey existingEIEvidenceKey = new EIEvidenceKey();
    existingEIEvidenceKey.evidenceID = existingEvidenceDescriptor.relatedID;
    existingEIEvidenceKey.evidenceType = existingEvidenceDescriptor.evidenceType;

    // A fresh empty EIEvidenceKey is passed as the third argument; the returned key identifies the
    // inserted evidence and becomes the descriptor's relatedID and the target of the cloned links.
    final EIEvidenceKey newEIEvidenceKey = evidenceInterface
      .insertEvidenceOnModify(newEvidenceObject, existingEIEvidenceKey,
        new EIEvidenceKey());

    // Evidence insert
    newEvidenceDescriptor.relatedID = newEIEvidenceKey.evidenceID;
    newEvidenceDescriptor.newInd = false;

    // Update the links to the new evidence
    norvora.core.sl.infrastructure.fact.EvidenceRelationshipFactory.newInstance()
      .cloneLinks(existingEIEvidenceKey, newEIEvidenceKey);

    // Runs before the descriptor insert, with the descriptor already pointing at the new evidence.
    deliveryPlanUtil
      .discardInEditEvidenceConnectedToTargetEvidence(newEvidenceDescriptor);

    // Evidence descriptor insert
    EvidenceDescriptorFactory.newInstance().insert(newEvidenceDescriptor);

    // Insert the effective period for the new evidence
    deliveryPlanUtil.insertEvidenceEffectivePeriod(newEvidenceDescriptor,
      newEvidenceObject);

    // Pre modify validation
    deliveryPlanUtil.performPreModifyValidation(newEvidenceObject,
      newEvidenceDescriptor, new EIEvidenceKey());

    // Update the history log for audit purposes
    deliveryPlanUtil.recordEvidenceChangeHistory(EVIDENCECHANGETYPE.INPUT,
      newEvidenceDescriptor);

    // Logged after the change history and before post-modify validation; the message and the
    // transaction event are both EVIDENCE_MODIFIED.
    deliveryPlanUtil.logCaseTransaction(newEvidenceDescriptor,
      BPOCASEEVENTS.EVIDENCE_MODIFIED,
      CASETRANSACTIONEVENTS.EVIDENCE_MODIFIED);

    // Post modify validation
    deliveryPlanUtil.performPostModifyValidation(newEvidenceDescriptor);

    // Auto activate the new evidence
    deliveryPlanUtil.autoActivateEvidence(newEvidenceDescriptor,
      EVIDENCEOPERATIONTYPEEntry.MODIFYACTIVE);
  }

  /**
   * Reuses one key object: the incoming descriptor is read before its ID is overwritten with the
   * existing one. The incoming record becomes the match source and the existing record the target.
   */
  public void linkRecords(final LinkEvidenceKey key)
    throws AppException, InformationalException {

    final EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory
      .newInstance();
    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID = key.incomingEvidenceDescriptorID;

    final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls = evidenceDescriptorObj
      .read(evidenceDescriptorKey);

    evidenceDescriptorKey.evidenceDescriptorID = key.existingEvidenceDescriptorID;
    final EvidenceDescriptorDtls existingEvidenceDescriptorDtls = evidenceDescriptorObj
      .read(evidenceDescriptorKey);
    linkRecords(incomingEvidenceDescriptorDtls,
      existingEvidenceDescriptorDtls);
  }

  /**
   * Records an AES match between the two correction set and case pairs;
   * removingIncomingActionsForLinkedSuccession and isRecordLinkedToAnotherExistingRecord later
   * look such matches up.
   */
  public void linkRecords(
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    final AESEvidenceMatching matching = new AESEvidenceMatchingImpl();
    final CorrectionSetIDCaseID source = new CorrectionSetIDCaseID();
    source.caseID = sourceEvidenceDescriptorDtls.caseID;
    source.correctionSetID = sourceEvidenceDescriptorDtls.correctionSetID;

    final CorrectionSetIDCaseID target = new CorrectionSetIDCaseID();
    target.caseID = targetEvidenceDescriptorDtls.caseID;
    target.correctionSetID = targetEvidenceDescriptorDtls.correctionSetID;

    matching.createMatch(source, target);
  }

  /**
   * Adds a fatal-error informational, with the date as its argument, when an ACTIVE or INEDIT
   * record of the descriptor's succession already has this effectiveFrom.
   */
  public void validateEffectiveDateChange(
    final long evidenceDescriptorID, final Date effectiveFrom)
    throws AppException, InformationalException {

    if (doesDateExistInSuccessionSet(effectiveFrom, evidenceDescriptorID)) {

      final AppException effectiveDateExists = new AppException(
        BPOINCOMINGEVIDENCE.ERR_EFFECTIVE_DATE_ALREADY_EXISTS);

      effectiveDateExists.arg(effectiveFrom);

      TransactionInfo.getInformationalManager().addInformationalMsg(
        effectiveDateExists, "",
        InformationalElement.InformationalType.kFatalError);

    }
  }

  /**
   * Equal effectiveFrom values on both records return at once. Equal computed period starts also
   * pass. Otherwise an error is added if the incoming period start equals a period start of an
   * ACTIVE or INEDIT record in the existing succession. The message argument is the incoming
   * effectiveFrom even when the clash was found through computed starts.
   */
  public void validateEffectiveDateChangeForCorrection(
    final long incomingEvidenceDescriptorID,
    final long existingEvidenceDescriptorID)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      incomingEvidenceDescriptorID);
    final EvidenceDescriptorDtls existingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      existingEvidenceDescriptorID);

    if (incomingEvidenceDescriptorDtls.effectiveFrom
      .equals(existingEvidenceDescriptorDtls.effectiveFrom)) {
      return;
    }

    final EvidencePeriod incomingPeriod = getEvidencePeriod(
      incomingEvidenceDescriptorID);

    final EvidencePeriod existingPeriod = getEvidencePeriod(
      existingEvidenceDescriptorID);

    if (!incomingPeriod.startDate.equals(existingPeriod.startDate)) {
      if (doesIncomingEvidencePeriodStartDateExistInSuccessionSet(
        incomingEvidenceDescriptorID, existingEvidenceDescriptorID)) {

        final AppException effectiveDateExists = new AppException(
          BPOINCOMINGEVIDENCE.ERR_EFFECTIVE_DATE_ALREADY_EXISTS);

        effectiveDateExists
          .arg(incomingEvidenceDescriptorDtls.effectiveFrom);

        TransactionInfo.getInformationalManager().addInformationalMsg(
          effectiveDateExists, "",
          InformationalElement.InformationalType.kFatalError);

      }
    }
  }

  /**
   * Read the evidence descriptor details of the evidence descriptor ID.
   *
   * @param evidenceDescriptorID
   * @return Evidence descriptor details
   * @throws InformationalException
   * @throws AppException
   */
  public EvidenceDescriptorDtls readEvidenceDescriptorDtls(
    final long evidenceDescriptorID)
    throws AppException, InformationalException {

    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID = evidenceDescriptorID;

    return EvidenceDescriptorFactory.newInstance()
      .read(evidenceDescriptorKey);
  }

  /**
   * Raises a TASK CLOSED event whose primary data is the descriptor's relatedID, not its
   * descriptor ID; dismiss and dismissBusinessObject raise it after the status change.
   */
  public void raiseWorkFlowEvent(final EvidenceDescriptorDtls dtls)
    throws AppException, InformationalException {

    final Event evidenceApprovedEvent = new Event();
    evidenceApprovedEvent.eventKey.eventClass = "TASK";
    evidenceApprovedEvent.eventKey.eventType = "CLOSED";
    evidenceApprovedEvent.primaryEventData = dtls.relatedID;
    EventService.raiseEvent(evidenceApprovedEvent);

  }

  /**
   * Sorts in place by effectiveFrom, ascending; the sort is stable, so equal dates keep their
   * search order.
   */
  public void sortEvidenceDescriptorListEarliestToLatest(
    final List<EvidenceDescriptorDtls> evidenceList) {

    // Sort the succession list by effective from date, ascending.
    Collections.sort(evidenceList,
      new Comparator<EvidenceDescriptorDtls>() {

        @Override
        public int compare(final EvidenceDescriptorDtls o1,
          final EvidenceDescriptorDtls o2) {
          return o1.effectiveFrom.compareTo(o2.effectiveFrom);
        }
      });
  }

  /**
   * Returns the last element after the ascending sort, so the succession must have at least one
   * IDENTICALINEDIT record; an empty set gives index -1.
   */
  public EvidenceDescriptorDtls getLatestIncomingRecordInSuccession(
    final long successionID)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtlsList successions = readSortedIncomingSuccessionSet(
      successionID);

    final int lastRecordIndex = successions.dtls.size() - 1;

    return successions.dtls.get(lastRecordIndex);
  }

  EvidenceDescriptorDtlsList readSortedIncomingSuccessionSet(
    final long successionID)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtlsList successions = readIncomingSuccessionSet(
      successionID);
    sortEvidenceDescriptorListEarliestToLatest(successions.dtls);
    return successions;
  }

  /**
   * Only the first status code is set, to IDENTICALINEDIT;
   * removingIncomingActionsForLinkedSuccession uses the same search with IDENTICALDISCARDED as a
   * second status.
   */
  EvidenceDescriptorDtlsList readIncomingSuccessionSet(
    final long successionID)
    throws AppException, InformationalException {

    final SuccessionIDAndStatusCodes successionIDAndStatusCodes = new SuccessionIDAndStatusCodes();
    successionIDAndStatusCodes.successionID = successionID;
    successionIDAndStatusCodes.statusCode1 = EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;

    return EvidenceDescriptorFactory.newInstance()
      .searchBySuccessionIDAndStatusCodes(successionIDAndStatusCodes);
  }

  /**
   * First element of the sorted, correction-reduced ACTIVE and INEDIT set, so the set must not be
   * empty.
   */
  public EvidenceDescriptorDtls getEarliestExistingRecordInASuccession(
    final long successionID)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtlsList sortSuccessionSet = readSortedActiveInEditSuccessionSet(
      successionID);

    return sortSuccessionSet.dtls.get(0);
  }

  /**
   * Filters the whole succession to ACTIVE and INEDIT in memory, keeps one record per correction
   * set preferring INEDIT, then sorts by effectiveFrom. Index 1 of the result is the upper bound
   * used by the retain-existing validators.
   */
  public EvidenceDescriptorDtlsList readSortedActiveInEditSuccessionSet(
    final long successionID)
    throws AppException, InformationalException {

    final SuccessionID successionIDKey = new SuccessionID();
    successionIDKey.successionID = successionID;

    final EvidenceDescriptorDtlsList successions = EvidenceDescriptorFactory
      .newInstance().searchBySuccessionID(successionIDKey);

    final EvidenceDescriptorDtlsList filteredList = new EvidenceDescriptorDtlsList();

    for (final EvidenceDescriptorDtls succession : successions.dtls) {
      if (succession.statusCode
        .equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)
        || succession.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.INEDIT)) {
        filteredList.dtls.add(succession);
      }
    }

    // Keep only the latest record within each correction set
    final EvidenceDescriptorDtlsList latestCorrections = getOnlyLatestInCorrectionSet(
      filteredList);

    // Sorting after the reduction means each index position refers to a distinct correction set.
    sortEvidenceDescriptorListEarliestToLatest(latestCorrections.dtls);

    return latestCorrections;
  }

  /**
   * Both the start and the end of the latest incoming period must be strictly before the earliest
   * existing start, else a fatal error is added. Example: incoming day 1 to day 9 with existing
   * from day 10 passes; an incoming end on day 10 fails because before is strict.
   */
  public void validateTimelinesDontOverlap(
    final long incomingEvidenceDescriptorID,
    final long existingEvidenceDescriptorID)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      incomingEvidenceDescriptorID);
    final EvidenceDescriptorDtls existingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      existingEvidenceDescriptorID);

    final EvidenceDescriptorDtls latestIncomingEvidenceDescriptorDtls = getLatestIncomingRecordInSuccession(
      incomingEvidenceDescriptorDtls.successionID);

    final EvidenceDescriptorDtls earliestExistingEvidenceDescriptorDtls = getEarliestExistingRecordInASuccession(
      existingEvidenceDescriptorDtls.successionID);

    final EvidencePeriod latestIncomingPeriod = getEvidencePeriod(
      latestIncomingEvidenceDescriptorDtls);
    final EvidencePeriod earliestExistingPeriod = getEvidencePeriod(
      earliestExistingEvidenceDescriptorDtls);

    // Test if the latest incoming start date is before the earliest existing
    // start date and if the lates incoming end date is before the earliest
    // existing start date.
    if (!latestIncomingPeriod.startDate
      .before(earliestExistingPeriod.startDate)
      || !latestIncomingPeriod.endDate
        .before(earliestExistingPeriod.startDate)) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(
          BPOINCOMINGEVIDENCE.ERR_RETAIN_EXISTING_TIMELINE_OVERLAP),
        "", InformationalElement.InformationalType.kFatalError);
    }

  }

  /**
   * Counts IDENTICALINEDIT records of the incoming succession for which evidencePeriodIsBefore is
   * false against the earliest existing start. One such record is tolerated. Example: if that test
   * is false for two of three incoming versions, the count is 2 and the fatal error is added.
   */
  public void validateOnlyLatestIncomingOverlapsWithExisting(
    final long incomingEvidenceDescriptorID,
    final long existingEvidenceDescriptorID)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      incomingEvidenceDescriptorID);
    final EvidenceDescriptorDtls existingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      existingEvidenceDescriptorID);

    final EvidenceDescriptorDtls earliestExistingEvidenceDescriptorDtls = getEarliestExistingRecordInASuccession(
      existingEvidenceDescriptorDtls.successionID);

    // If the number of overlapping periods is more than allowed, add an
    // error.

    final EvidenceDescriptorDtlsList incomingSuccessions = readSortedIncomingSuccessionSet(
      incomingEvidenceDescriptorDtls.successionID);

    final EvidencePeriod earliestExistingPeriod = getEvidencePeriod(
      earliestExistingEvidenceDescriptorDtls);

    int numPeriodsOverlapping = 0;

    for (final EvidenceDescriptorDtls incomingSuccession : incomingSuccessions.dtls) {
      if (!evidencePeriodIsBefore(incomingSuccession,
        earliestExistingPeriod.startDate)) {

        numPeriodsOverlapping++;
      }
    }

    final int kAllowableOverlappingPeriods = 1;
    if (numPeriodsOverlapping > kAllowableOverlappingPeriods) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(
          BPOINCOMINGEVIDENCE.ERR_RETAIN_EXISTING_TIMELINE_OVERLAP),
        "", InformationalElement.InformationalType.kFatalError);
    }
  }

  /**
   * Each call runs getEvidencePeriod, which does its own succession search, so the loop in
   * validateOnlyLatestIncomingOverlapsWithExisting costs one search per incoming record.
   */
  boolean evidencePeriodIsBefore(
    final EvidenceDescriptorDtls evidenceDescriptorDtls, final Date date)
    throws AppException, InformationalException {

    final EvidencePeriod period = getEvidencePeriod(evidenceDescriptorDtls);
    final DateRange dateRange = new DateRange(period.startDate,
      period.endDate);

    return dateRange.startsBefore(date);
  }

  /**
   * Gathers the incoming business objects around a succession and the existing objects on the same
   * case and types, and dismisses every incoming record, including those already
   * IDENTICALDISCARDED, only when each non-discarded one has a linked, exact, not-pending-removal
   * counterpart. dismiss changes the status and raises the workflow event per record.
   */
  public void checkIncomingBusinessObjectAndRemoveIfNeeded(
    final long successionID)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtlsList incomingBusinessObject = readIncomingBusinessObjectFromSuccession(
      successionID);

    final EvidenceDescriptorDtlsList existingBusinessObject = readExistingBusinessObjectsDescriptors(
      incomingBusinessObject);

    final List<BOREvidence> incomingBOREvidenceList = getBOREvidenceList(
      incomingBusinessObject);

    final List<BOREvidence> existingBOREvidenceList = getBOREvidenceList(
      existingBusinessObject);

    if (canAllIncomingEvidenceBeRemovedFromIncomingList(
      incomingBOREvidenceList, existingBOREvidenceList)) {

      for (final BOREvidence incomingBOREvidence : incomingBOREvidenceList) {

        dismiss(incomingBOREvidence.getEvidenceDescriptorDtls());

      }
    }
  }

  // Read the descriptors of the incoming business objects that contain the
  // given succession.
  EvidenceDescriptorDtlsList readIncomingBusinessObjectFromSuccession(
    final long successionID)
    throws AppException, InformationalException {

    // Chains the succession's IDENTICALINEDIT records, their keys, the incoming family map, and a
    // flat list of every family member.
    final EvidenceDescriptorDtlsList incomingEvidenceSuccessionSet = readIncomingSuccessionSet(
      successionID);

    final EvidenceDescriptorKeyList incomingEvidenceKeySuccessionSet = convertDtlsListToKeyList(
      incomingEvidenceSuccessionSet);

    final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap = getIncomingBusinessObjectsFamilyMap(
      incomingEvidenceKeySuccessionSet);

    return getEvidenceDescriptorsFromFamilyMap(familyMap);

  }

  /**
   * Follows the existing-object search of createExistingBusinessObjects, but passes every incoming
   * record rather than one root per succession, and trims each correction set to its preferred
   * record.
   */
  EvidenceDescriptorDtlsList readExistingBusinessObjectsDescriptors(
    final EvidenceDescriptorDtlsList incomingBusinessObject)
    throws AppException, InformationalException {

    // Get all descriptors from the same case as the incoming descriptors.
    final EvidenceDescriptorDtlsList existingEvidenceDescriptorDtlsListOfSameTypeAsFirstIncoming = searchAllActiveAndInEditParentEvidenceTypesOnCase(
      incomingBusinessObject);

    // Get the existing business object family map. The key to the map is the
    // business object number and the entry contains a set of all evidence
    // descriptors that are in the same business object as the key
    final EvidenceDescriptorKeyList evidenceDescriptorKeyList = convertDtlsListToKeyList(
      existingEvidenceDescriptorDtlsListOfSameTypeAsFirstIncoming);

    final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap = getExistingBusinessObjectFamilyMap(
      evidenceDescriptorKeyList);

    // Create a linear set of all descriptors from all the existing business
    // objects
    final EvidenceDescriptorDtlsList existingEvidenceDescriptorsDtlsList = getEvidenceDescriptorsFromFamilyMap(
      familyMap);

    // Trim out any old correction set records.
    return getOnlyLatestInCorrectionSet(
      existingEvidenceDescriptorsDtlsList);
  }

  /**
   * True only if each non-discarded incoming record has an existing record it is linked to that is
   * also an exact match, with the incoming record not pending removal. The first linked existing
   * record decides: linked without an exact match, or linked while pending removal, returns false
   * at once. No linked record also returns false. An empty list, or one holding only
   * IDENTICALDISCARDED records, returns true.
   */
  boolean canAllIncomingEvidenceBeRemovedFromIncomingList(
    final List<BOREvidence> incomingBOREvidenceList,
    final List<BOREvidence> existingBOREvidenceList)
    throws AppException, InformationalException {

    // forall evidence in incoming BO list
    for (final BOREvidence incomingBOREvidence : incomingBOREvidenceList) {

      // if incoming record is not discarded
      if (!EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED.equals(incomingBOREvidence.getEvidenceDescriptorStatus())) {

        // for all evidence in existing BO list
        boolean matchFound = false;
        for (final BOREvidence existingBOREvidence : existingBOREvidenceList) {

          // if a linked record exists
          if (incomingBOREvidence.isLinked(existingBOREvidence)) {
            if (incomingBOREvidence.isExactMatch(existingBOREvidence)
              && !incomingBOREvidence.getEvidenceDescriptorDtls()
                .pendingRemovalInd) {

              // match found, break out of loop and proceed to
              // next incoming record
              matchFound = true;

              break;
            }

            // linked but not an exact match
            return false;
          }
        }
        // if no match found exit (and return false)
        if (!matchFound) {
          return false;
        }
      }
    }

    // every non-discarded incoming record has a match, return true
    return true;
  }

  /**
   * Wraps each descriptor as source evidence tied to its own case, the same wrapping
   * getBOREvidence uses.
   */
  List<BOREvidence> getBOREvidenceList(
    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList) {

    final List<BOREvidence> borEvidenceList = new ArrayList<BOREvidence>();
    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : evidenceDescriptorDtlsList.dtls) {

      final BOREvidence borEvidence = new BORSourceEvidence(evidenceDescriptorDtls, evidenceDescriptorDtls.caseID);
      borEvidenceList.add(borEvidence);
    }
    return borEvidenceList;
  }

  /**
   * Set the status of an incoming evidence descriptor to discarded.
   *
   * @param dtls
   * @throws AppException
   * @throws InformationalException
   */
  public void cancelIncomingEvidencedDescriptor(
    final EvidenceDescriptorDtls dtls)
    throws AppException, InformationalException {

    // Sends only the status and the version number from the caller's copy; dismissBusinessObject
    // reads each descriptor right before calling, so the version it sends is the stored one.
    final EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory
      .newInstance();

    final EvidenceDescriptorKey key = new EvidenceDescriptorKey();
    key.evidenceDescriptorID = dtls.evidenceDescriptorID;
    final EvidenceDescriptorStatusDtls modifyStatusDtls = new EvidenceDescriptorStatusDtls();
    modifyStatusDtls.versionNo = dtls.versionNo;
    modifyStatusDtls.statusCode = EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED;
    evidenceDescriptorObj.modifyStatus(key, modifyStatusDtls);
  }

  /**
   * Status change first, then the workflow event; an exception from the status change stops the
   * event from being raised.
   */
  public void dismiss(final EvidenceDescriptorDtls dtls)
    throws AppException, InformationalException {
    cancelIncomingEvidencedDescriptor(dtls);
    raiseWorkFlowEvent(dtls);
  }

  /**
   * UPDATEWITHINCOMING: a new version takes the entered date; otherwise zero when both records
   * lack an effectiveFrom, else the incoming record's computed period start. RETAINEXISTING: a new
   * version takes the entered date, otherwise the incoming effectiveFrom as stored. Any other type
   * gives the zero date.
   */
  public Date getModifyEvidenceEffectiveDate(
    final IncomingModifyWizardStoreDetails store)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      store.incomingEvidenceDescriptorID);

    final EvidenceDescriptorDtls existingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      store.existingEvidenceDescriptorID);

    if (AESINCOMINGMODIFYTYPE.UPDATEWITHINCOMING.equals(store.type)) {
      if (store.newVersion) {
        return store.effectiveFrom;
      } else {
        if (Date.kZeroDate.equals(incomingEvidenceDescriptorDtls.effectiveFrom)
          && Date.kZeroDate
            .equals(existingEvidenceDescriptorDtls.effectiveFrom)) {
          return Date.kZeroDate;
        }
        return getEvidencePeriod(incomingEvidenceDescriptorDtls).startDate;
      }
    } else if (AESINCOMINGMODIFYTYPE.RETAINEXISTING.equals(store.type)
      && store.newVersion) {
      return store.effectiveFrom;
    } else if (AESINCOMINGMODIFYTYPE.RETAINEXISTING.equals(store.type)) {
      return incomingEvidenceDescriptorDtls.effectiveFrom;
    }
    return Date.kZeroDate;
  }

  /**
   * The valid range is strictly after the latest incoming record's effectiveFrom, or its computed
   * start when that is zero, and strictly before the second existing record's effectiveFrom when
   * there is one. Example: latest incoming on day 10 and second existing on day 30 accept days 11
   * to 29; day 10 or day 30 adds the preserve-timeline error with both bounds, or only the lower
   * one when the existing set has a single record.
   */
  public void validateRetainExistingNewVersionTimelineIntegrity(
    final long existingEvidenceDescriptorID,
    final long incomingEvidenceDescriptorID, final Date effectiveDate)
    throws AppException, InformationalException {

    // The required-date error does not end the method; the lookups and the timeline test still run
    // with the same date.
    if (effectiveDate == null || Date.kZeroDate.equals(effectiveDate)) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(
          BPOINCOMINGEVIDENCE.ERR_RETAIN_EXISTING_NEW_VERSION_EFFECTIVE_DATE_REQUIRED),
        "", InformationalElement.InformationalType.kFatalError);
    }

    final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      incomingEvidenceDescriptorID);

    final EvidenceDescriptorDtls existingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      existingEvidenceDescriptorID);

    final EvidenceDescriptorDtls latestIncomingEvidenceDescriptor = getLatestIncomingRecordInSuccession(
      incomingEvidenceDescriptorDtls.successionID);

    final EvidenceDescriptorDtlsList existingEvidenceDescriptors = readSortedActiveInEditSuccessionSet(
      existingEvidenceDescriptorDtls.successionID);

    Date earliestPossibleEffectiveDate;
    // If the latest incoming record has no effective date, use the start
    // date of its evidence period.
    if (latestIncomingEvidenceDescriptor.effectiveFrom
      .equals(Date.kZeroDate)) {
      // Same fallback the period calculation uses, so a latest incoming record without an
      // effectiveFrom takes its evidence or case start.
      earliestPossibleEffectiveDate = getEvidencePeriod(
        latestIncomingEvidenceDescriptor).startDate;
    } else {
      // Else use the effective date of the latest incoming record
      earliestPossibleEffectiveDate = latestIncomingEvidenceDescriptor.effectiveFrom;
    }

    // Test the new effective date and see if it lies within the timeline
    // bounds.
    // New effective date needs to be AFTER the latest record in the
    // incoming set
    if ((effectiveDate == null
      || effectiveDate.after(earliestPossibleEffectiveDate))
      && isDateBefore2ndRecord(existingEvidenceDescriptors, effectiveDate)) {
      // Valid date
    } else {
      AppException preserveTimeline;
      if (existingEvidenceDescriptors.dtls.size() > 1) {
        preserveTimeline = new AppException(
          BPOINCOMINGEVIDENCE.ERR_RETAIN_EXISTING_NEW_VERSION_EFFECTIVE_DATE_MUST_PRESERVE_TIMELINE);
        preserveTimeline.arg(earliestPossibleEffectiveDate);
        preserveTimeline.arg(
          existingEvidenceDescriptors.dtls.get(1).effectiveFrom);
      } else {

        preserveTimeline = new AppException(
          BPOINCOMINGEVIDENCE.ERR_RETAIN_EXISTING_NEW_VERSION_EFFECTIVE_DATE_MUST_PRESERVE_TIMELINE_OPEN_ENDED);
        preserveTimeline.arg(earliestPossibleEffectiveDate);
      }
      TransactionInfo.getInformationalManager().addInformationalMsg(
        preserveTimeline, "",
        InformationalElement.InformationalType.kFatalError);
    }
  }

  /**
   * An incoming record with a zero effectiveFrom requires a zero date, else an error is added. The
   * date must also lie strictly after the second-last incoming record and strictly before the
   * second existing record; a bound is absent when its set has fewer than two records. Example:
   * incoming days 5 and 15 with existing days 12 and 40 accept days 6 to 39.
   */
  public void validateRetainExistingCorrectionTimelineIntegrity(
    final long existingEvidenceDescriptorID,
    final long incomingEvidenceDescriptorID, final Date effectiveDate)
    throws AppException, InformationalException {

    final EvidenceDescriptorDtls incomingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      incomingEvidenceDescriptorID);

    final EvidenceDescriptorDtls existingEvidenceDescriptorDtls = readEvidenceDescriptorDtls(
      existingEvidenceDescriptorID);

    // If the incoming record has no effective date, no effective date may be
    // specified.
    if (Date.kZeroDate.equals(incomingEvidenceDescriptorDtls.effectiveFrom)
      && !Date.kZeroDate.equals(effectiveDate)) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(
          BPOINCOMINGEVIDENCE.ERR_RETAIN_EXISTING_EFFECTIVE_DATE_MUST_BE_NULL),
        "", InformationalElement.InformationalType.kFatalError);
    }

    final EvidenceDescriptorDtlsList incomingEvidenceDescrptors = readSortedIncomingSuccessionSet(
      incomingEvidenceDescriptorDtls.successionID);

    final EvidenceDescriptorDtlsList existingEvidenceDescriptors = readSortedActiveInEditSuccessionSet(
      existingEvidenceDescriptorDtls.successionID);

    // The new date needs to be after the second last incoming record and
    // before the second existing record
    if (!isDateAfter2ndLastRecord(incomingEvidenceDescrptors, effectiveDate)
      || !isDateBefore2ndRecord(existingEvidenceDescriptors, effectiveDate)) {
      // The lower bound in the message follows isDateAfter2ndLastRecord: the second-last incoming
      // effectiveFrom, or the zero date when the set has one record or none.
      final Date lowerBound = incomingEvidenceDescrptors.dtls.size() > 1
        ? incomingEvidenceDescrptors.dtls
          .get(incomingEvidenceDescrptors.dtls.size() - 2).effectiveFrom
        : Date.kZeroDate;
      AppException preserveTimeline;
      if (existingEvidenceDescriptors.dtls.size() > 1) {
        preserveTimeline = new AppException(
          BPOINCOMINGEVIDENCE.ERR_RETAIN_EXISTING_CORRECTION_EFFECTIVE_DATE_MUST_PRESERVE_TIMELINE);
        preserveTimeline.arg(lowerBound);
        preserveTimeline
          .arg(existingEvidenceDescriptors.dtls.get(1).effectiveFrom);
      } else {
        preserveTimeline = new AppException(
          BPOINCOMINGEVIDENCE.ERR_RETAIN_EXISTING_CORRECTION_EFFECTIVE_DATE_MUST_PRESERVE_TIMELINE_OPEN_ENDED);
        preserveTimeline.arg(lowerBound);
      }

      TransactionInfo.getInformationalManager().addInformationalMsg(
        preserveTimeline, "",
        InformationalElement.InformationalType.kFatalError);

    }

  }

  // Check to see if the given date is later than the second last record in
  // the given set of succession descriptors.
  boolean isDateAfter2ndLastRecord(
    final EvidenceDescriptorDtlsList list, final Date date) {
    // Expects an ascending list; with fewer than two records there is no lower bound and any date
    // passes. Example: dates 3, 8 and 20 give size 3 and index 1, so the date must be after 8.
    final int size = list.dtls.size();
    if (size < 2) {
      return true;
    }
    return list.dtls.get(size - 2).effectiveFrom.before(date);
  }

  // Check to see that the given date is before the second record in the set.
  boolean isDateBefore2ndRecord(
    final EvidenceDescriptorDtlsList list, final Date date) {
    // Index 1 is the second record in ascending order; the first record is not a bound. Example:
    // dates 3, 8 and 20 require a date before 8, and a single record accepts any date.
    final int size = list.dtls.size();
    if (size < 2) {
      return true;
    }
    return list.dtls.get(1).effectiveFrom.after(date);
  }

  /**
   * Moves every VDIED link found for the cancelled descriptor onto the replacement: each link is
   * read by its ID, its descriptor ID is overwritten and the row modified. One key object is
   * reused, which works because each iteration sets its ID before reading.
   */
  public void updateVDIEDLink(
    final EvidenceDescriptorDtls firstEvDescForInsert,
    final EvidenceDescriptorDtls descriptorToCancel)
    throws AppException, InformationalException {

    final EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID = descriptorToCancel.evidenceDescriptorID;

    final VDIEDLinkKey vdiedLinkKey = new VDIEDLinkKey();
    final VDIEDLinkAndDataItemIDDetailsList vdiedLinkAndDataItemIDDetailsList = VDIEDLinkFactory
      .newInstance().readByEvidenceDescriptor(evidenceDescriptorKey);

    for (final VDIEDLinkAndDataItemIDDetails dtls : vdiedLinkAndDataItemIDDetailsList.dtls) {
      vdiedLinkKey.VDIEDLinkID = dtls.vdIEDLinkID;
      final VDIEDLinkDtls vdiedLinkDtls = VDIEDLinkFactory.newInstance()
        .read(vdiedLinkKey);
      vdiedLinkDtls.evidenceDescriptorID = firstEvDescForInsert.evidenceDescriptorID;
      VDIEDLinkFactory.newInstance().modify(vdiedLinkKey, vdiedLinkDtls);
    }
  }

  /**
   * Discard the evidence of a business object, skipping records that appear
   * more than once among the actionable incoming evidence.
   *
   * @param dismissEvidenceDescriptorKeyList
   * @throws AppException
   * @throws InformationalException
   */
  public void dismissBusinessObject(
    final EvidenceDescriptorKeyList dismissEvidenceDescriptorKeyList)
    throws AppException, InformationalException {

    // A record is skipped when it appears more than once among the members of the visible incoming
    // business objects. A family hidden by the display filter contributes nothing to that list, so
    // its records count zero and are cancelled.
    final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap = getIncomingBusinessObjectsFamilyMap(
      dismissEvidenceDescriptorKeyList);

    final List<EvidenceDescriptorDtls> displayIncomingDescDtlsList = getActionableIncomingEvidencesInFamilyMap(
      familyMap);

    for (final EvidenceDescriptorKey evidenceDescriptorKey : dismissEvidenceDescriptorKeyList.dtls) {
      final EvidenceDescriptorDtls dtlsToCancel = EvidenceDescriptorFactory.newInstance().read(evidenceDescriptorKey);
      // Each descriptor is read right before it is cancelled, so the version number sent with the
      // status change is the stored one.
      if (!duplicateEvidenceDescriptorIDExist(displayIncomingDescDtlsList,
        dtlsToCancel.evidenceDescriptorID)) {
        cancelIncomingEvidencedDescriptor(dtlsToCancel);
        raiseWorkFlowEvent(dtlsToCancel);
      }
    }
  }

  /**
   * Counts occurrences of the ID; true only for two or more, so a record in exactly one visible
   * family is not treated as shared.
   */
  boolean duplicateEvidenceDescriptorIDExist(
    final List<EvidenceDescriptorDtls> displayIncomingDescDtlsList,
    final long evidenceDescriptorID) {
    int count = 0;
    for (final EvidenceDescriptorDtls evidenceDescriptorDtls : displayIncomingDescDtlsList) {
      if (evidenceDescriptorDtls.evidenceDescriptorID == evidenceDescriptorID) {
        ++count;
      }
    }
    return count > 1;
  }

  /**
   * Applies the same visibility filter as convertBusinessObjectFamilyMapIntoDisplayDetailsList and
   * returns the members of each visible family, keeping repeats across families so
   * duplicateEvidenceDescriptorIDExist can count them.
   */
  List<EvidenceDescriptorDtls> getActionableIncomingEvidencesInFamilyMap(
    final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap)
    throws AppException, InformationalException {

    final List<EvidenceDescriptorDtls> evidenceDescList = new ArrayList<EvidenceDescriptorDtls>();

    for (final LinkedHashMap<Long, EvidenceDescriptorDtls> businessObjectEvidenceList : familyMap
      .values()) {

      int discardedRecords = 0;
      boolean restOfBOExistsInAnotherBO = false;
      for (final EvidenceDescriptorDtls descriptorDtls : businessObjectEvidenceList
        .values()) {
        if (descriptorDtls.statusCode
          .equals(EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED)) {
          ++discardedRecords;
          if (checkIfRestOfBOExistsInFamilyMap(familyMap,
            businessObjectEvidenceList, descriptorDtls.evidenceDescriptorID)) {
            restOfBOExistsInAnotherBO = true;
          }
        }
      }

      if (discardedRecords != businessObjectEvidenceList.size()
        && !restOfBOExistsInAnotherBO) {
        evidenceDescList.addAll(businessObjectEvidenceList.values());
      }
    }
    return evidenceDescList;
  }

  /**
   * Counts, over the other families, each pair where a record of this family other than the
   * excluded ID appears in that family. True when the count reaches the family size minus one.
   * Example: family {A,B,C} excluding A, with B in one other family and C in another, counts 2
   * against 3-1 and returns true. A single-record family returns true because 0 >= 0.
   */
  boolean checkIfRestOfBOExistsInFamilyMap(
    final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> incomingEvidenceFamilyMap,
    final LinkedHashMap<Long, EvidenceDescriptorDtls> businessObjectEvidenceList,
    final long evidenceDescriptorID) {

    int count = 0;
    for (final LinkedHashMap<Long, EvidenceDescriptorDtls> incomingObjectMapList : incomingEvidenceFamilyMap
      .values()) {
      // Reference comparison skips only the family being tested; another family with equal
      // contents is still searched.
      if (incomingObjectMapList != businessObjectEvidenceList) {
        for (final EvidenceDescriptorDtls evidenceDescriptorDtls : incomingObjectMapList.values()) {
          for (final EvidenceDescriptorDtls BOevidenceDescriptorDtls : businessObjectEvidenceList.values()) {
            if (BOevidenceDescriptorDtls.evidenceDescriptorID == evidenceDescriptorDtls.evidenceDescriptorID
              && BOevidenceDescriptorDtls.evidenceDescriptorID != evidenceDescriptorID) {
              ++count;
            }
          }
        }
      }
    }
    return count >= businessObjectEvidenceList.size() - 1;
  }

  boolean isRecordLinkedToAnotherExistingRecord(
    final EvidenceDescriptorDtls incomingEvDesc,
    final EvidenceDescriptorDtls existingEvidence) throws AppException, InformationalException {
    // Searches the AES matched rows for the incoming record's correction set and case, collects
    // their correction set IDs, and returns true only when both the existing and the incoming
    // correction set IDs are among them.
    final CorrectionSetIDCaseID correctionSetIDCaseID = new CorrectionSetIDCaseID();
    correctionSetIDCaseID.caseID = incomingEvDesc.caseID;
    correctionSetIDCaseID.correctionSetID = incomingEvDesc.correctionSetID;

    final AESMatchedEvidenceDtlsList dtlsList = AESMatchedEvidenceFactory.newInstance().searchMatchedByCorrectionSetIDAndCaseID(correctionSetIDCaseID);

    final HashSet<String> set = new HashSet<String>();
    for (final AESMatchedEvidenceDtls dtls : dtlsList.dtls) {
      set.add(dtls.correctionSetID);
    }
    if (set.contains(existingEvidence.correctionSetID) && set.contains(incomingEvDesc.correctionSetID)) {
      return true;
    }
    return false;
  }
}
