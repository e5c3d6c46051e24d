package norvora.aes.sl.events.impl;

import com.google.inject.Inject;

import norvora.aes.sl.observe.impl.AESShareItemTracker;
import norvora.aes.sl.observe.impl.AESShareSetPullTracker;
import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.core.events.CASEPARTICIPANTROLE;
import norvora.core.events.EVIDENCEBROKER;
import norvora.core.impl.EnvVars;
import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.datastore.impl.Datastore;
import norvora.datastore.impl.DatastoreFactory;
import norvora.datastore.impl.Entity;
import norvora.datastore.impl.NoSuchSchemaException;
import norvora.util.events.impl.EventFilter;
import norvora.util.events.impl.EventHandler;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.resources.Configuration;
import norvora.util.resources.StringUtil;
import norvora.util.resources.Trace;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.StringList;

/**
 * Event handler for advanced evidence sharing. It determines the evidence
 * that is being added or removed and adds those items to the share item
 * tracker, and tracks case members being added.
 */
public class AdvancedEvidenceSharingEventHandler implements EventHandler,
  EventFilter {

  @Inject
  AESShareItemTracker aesShareItemTracker;

  @Inject
  AESShareSetPullTracker aesShareSetPullTracker;

  /**
   * Default constructor - Instantiate dependency injection
   */
  public AdvancedEvidenceSharingEventHandler() {

    // The handler is built through its no-argument constructor, so the trackers are filled here;
    // without this call both fields stay null.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * This method delimits the key passed and returns the values as a StringList
   */
  StringList delimitEvidence(Entity evidences, String evidenceTypes) {
    // The attribute holds IDs separated by '|'; for example "101|102" yields two items.
    return StringUtil.delimitedText2StringList(
      evidences.getAttribute(evidenceTypes), '|');
  }

  /**
   * Obtain the entity from the datastore for a given datastore ID
   */
  Entity getEvidencesFromDatastore(long datastoreID)
    throws AppException, InformationalException {

    Datastore datastoreObj = null;
    try {

      datastoreObj = DatastoreFactory.newInstance().openDatastore(
        "EvidenceSharingData");

      return datastoreObj.readEntity(datastoreID);
    } catch (NoSuchSchemaException e) {
      if (Trace.atLeast(Trace.kTraceVerbose)) {
        Trace.kTopLevelLogger.info(e);
      }
    }

    return null;
  }

  /**
   * Obtains the descriptors listed in the newOrUpdatedEvidenceList and
   * removedEvidenceList attributes of the datastore entity, then deletes the
   * entity.
   */
  EvidenceDescriptorKeyList getDescriptorsForBulkSharing(long datastoreID)
    throws AppException, InformationalException {

    // Stays empty when the datastore entity cannot be read.
    EvidenceDescriptorKeyList evKeyList = new EvidenceDescriptorKeyList();

    Entity evidences = getEvidencesFromDatastore(datastoreID);

    if (null != evidences) {
      // retrieve the new or updated evidence descriptor IDs
      StringList newOrUpdatedList = delimitEvidence(evidences,
        "newOrUpdatedEvidenceList");
      EvidenceDescriptorKey evKey;
      for (String evidenceDescriptor : newOrUpdatedList.items()) {
        evKey = new EvidenceDescriptorKey();
        // Long.valueOf throws NumberFormatException on a non-numeric item, and nothing here
        // catches it.
        evKey.evidenceDescriptorID = Long.valueOf(evidenceDescriptor);
        evKeyList.dtls.addRef(evKey);
      }

      // retrieve removed evidence descriptor IDs
      StringList removedList = delimitEvidence(evidences,
        "removedEvidenceList");
      // Removed descriptors go to the tracker the same way as new or updated ones, after them in
      // the list.
      for (String evidenceDescriptor : removedList.items()) {
        evKey = new EvidenceDescriptorKey();
        evKey.evidenceDescriptorID = Long.valueOf(evidenceDescriptor);
        evKeyList.dtls.addRef(evKey);
      }

      // delete the entity
      evidences.delete();
    }

    return evKeyList;
  }

  boolean isAddedOrRemoved(Event event) {

    // Activation and removal are both tracked as share items; the event data is the descriptor ID.
    if (event.eventKey.eventType.equals(EVIDENCEBROKER.EVIDENCEACTIVATED.eventType)
      || event.eventKey.eventType.equals(EVIDENCEBROKER.EVIDENCEREMOVED.eventType)) {
      return true;
    } else {
      return false;
    }
  }

  boolean isBulkSharing(Event event) {

    if (event.eventKey.eventType.equals(EVIDENCEBROKER.BULKEVIDENCEACTIVATED.eventType)) {
      return true;
    } else {
      return false;
    }
  }

  boolean isMemberAdded(Event event)
    throws AppException, InformationalException {

    if (event.eventKey.eventType.equals(
      CASEPARTICIPANTROLE.INSERT_CASE_PARTICIPANT_ROLE.eventType)) {
      CaseParticipantRoleKey cprKey = new CaseParticipantRoleKey();
      // For this event the primary event data is the case participant role ID.
      cprKey.caseParticipantRoleID = event.primaryEventData;
      CaseParticipantRoleDtls cprDtls = CaseParticipantRoleFactory.newInstance().read(
        cprKey);
      // Only PRIMARY and MEMBER roles count as an added member; other role types are ignored.
      if (cprDtls.typeCode.equals(CASEPARTICIPANTROLETYPE.PRIMARY)
        || cprDtls.typeCode.equals(CASEPARTICIPANTROLETYPE.MEMBER)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void eventRaised(Event event)
    throws AppException, InformationalException {

    // When sharing is disabled, every event is ignored.
    if (isAdvancedEvidenceSharingEnabled()) {

      advancedEvidenceSharing(event);
    }

  }

  void advancedEvidenceSharing(Event event)
    throws AppException, InformationalException {

    // Evidence events are handled first and ignore the stop flag; only member additions honour it.
    // The stop check comes first, so a stopped transaction skips the role read.
    if (isAddedOrRemoved(event)) {
      EvidenceDescriptorKey evKey = new EvidenceDescriptorKey();
      evKey.evidenceDescriptorID = event.primaryEventData;
      aesShareItemTracker.addShareItem(evKey);
    }

    else if (isBulkSharing(event)) { // bulk evidence changes
      EvidenceDescriptorKeyList evKeyList = getDescriptorsForBulkSharing(
        event.primaryEventData);
      for (EvidenceDescriptorKey evKey : evKeyList.dtls) {
        aesShareItemTracker.addShareItem(evKey);
      }
    } else if (!stopEvidenceSharing() && isMemberAdded(event)) {
      // track the added case member
      aesShareSetPullTracker.addMember(event);
    }
  }

  /**
   * Determines if the advanced evidence sharing functionality is enabled. If
   * the advanced evidence sharing property is not set, or is set to YES, then
   * this functionality is considered to be enabled.
   *
   * @return <code>true</code> if the advanced evidence sharing functionality
   * is enabled.
   */
  public boolean isAdvancedEvidenceSharingEnabled()
    throws AppException, InformationalException {

    String advancedEvidenceSharingEnabled = Configuration.getProperty(

    EnvVars.ENV_ADVANCED_EVIDENCE_SHARING_SHARING_ENABLED);

    // A missing property counts as enabled; any value other than EnvVars.ENV_VALUE_YES disables
    // sharing.
    if (advancedEvidenceSharingEnabled == null) {
      advancedEvidenceSharingEnabled = "YES";
    }

    return advancedEvidenceSharingEnabled.equals(EnvVars.ENV_VALUE_YES);
  }

  /**
   * Determines if the advanced evidence sharing must be stopped for the
   * current transaction.
   *
   * @return <code> true </code> if Stop has been set for this transaction and
   * <code> false </code> otherwise.
   */
  boolean stopEvidenceSharing()
    throws AppException, InformationalException {

    boolean stopEvidenceBroadcast = false;

    Object stopEvidenceSharing = TransactionInfo.getFacadeScopeObject(
      "StopEvidenceSharing");

    // The flag must be exactly the lower-case string "yes".
    if (null != stopEvidenceSharing
      && "yes".equals(
        stopEvidenceSharing.toString())) {

      Object transactionID = TransactionInfo.getFacadeScopeObject(
        "TransactionID");

      // The flag is honoured only when the stored TransactionID matches this thread's transaction,
      // so a flag set by another transaction is ignored. Long.parseLong throws on a non-numeric
      // value.
      if (null != transactionID
        && (Long.parseLong(transactionID.toString()) == TransactionInfo.getIdentifierForThisThread())) {

        stopEvidenceBroadcast = true;
      }
    }

    return stopEvidenceBroadcast;

  }

  @Override
  public boolean accept(Event event)
    throws AppException, InformationalException {

    return false;
  }
}
