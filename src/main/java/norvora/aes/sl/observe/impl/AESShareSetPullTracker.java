package norvora.aes.sl.observe.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.dependency.impl.PreCommitAction;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.TransactionScope;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Tracker class to track the recipient cases for pulling share items in
 * feeder cases in a transaction
 *
 */
@AccessLevel(AccessLevelType.INTERNAL)
@TransactionScope
public final class AESShareSetPullTracker implements PreCommitAction {

  /**
   * Private spi class
   */
  @TransactionScope
  private static final class TransactionInformation {

    /**
     * Tracks recipient cases for pulling share items from feeder cases
     */
    CaseParticipantRoleDtlsList cprList;

    /**
     * Tracks copy of recipient cases for pulling share items from feeder
     * cases
     */
    CaseParticipantRoleDtlsList txCprCopyList;

    /**
     * Action to execute pre-commit processing
     */
    @Inject
    private AESShareSetPullPreCommitAction shareSetPullPreCommitAction;

    /**
     * Default Constructor
     */
    @Inject
    private TransactionInformation() {

    }

    /**
     * Each role goes into both lists. cprList is emptied by reset, while txCprCopyList keeps every
     * role added in this transaction.
     */
    public void add(final CaseParticipantRoleDtls cpr) {
      if (cprList == null) {
        cprList = new CaseParticipantRoleDtlsList();
      }

      if (txCprCopyList == null) {
        txCprCopyList = new CaseParticipantRoleDtlsList();
      }

      cprList.dtls.addRef(cpr);

      txCprCopyList.dtls.addRef(cpr);
    }

    /**
     * Returns the running copy, which reset never clears, or an empty list if nothing was added.
     */
    public CaseParticipantRoleDtlsList get() {
      if (txCprCopyList != null) {
        return txCprCopyList;
      }
      return new CaseParticipantRoleDtlsList();
    }

    /**
     * Clears only cprList. Returns null when nothing was added since the last reset.
     */
    public CaseParticipantRoleDtlsList reset() {
      // take a reference to cprList and return it
      final CaseParticipantRoleDtlsList currentcprList = cprList;

      cprList = null;

      // return
      return currentcprList;
    }

    public AESShareSetPullPreCommitAction getAESShareSetPullPreCommitAction() {
      return shareSetPullPreCommitAction;
    }

  }

  @Inject
  private Provider<TransactionInformation> transactionInformationProvider;

  public void addMember(Event event)
    throws AppException, InformationalException {

    final CaseParticipantRoleKey cprKey = new CaseParticipantRoleKey();

    // The event's primary data is taken as the case participant role ID.
    cprKey.caseParticipantRoleID = event.primaryEventData;

    CaseParticipantRoleDtls caseParticipantRoleDtls =
      CaseParticipantRoleFactory.newInstance().read(cprKey);

    ((TransactionInformation) transactionInformationProvider.get())
      .add(caseParticipantRoleDtls);
  }

  /**
   * Returns every role added in this transaction, including roles already processed.
   */
  public CaseParticipantRoleDtlsList getMembers()
    throws AppException, InformationalException {
    final TransactionInformation transactionInformation =
      transactionInformationProvider.get();
    if (transactionInformation != null) {
      return transactionInformation.get();
    }
    return new CaseParticipantRoleDtlsList();
  }

  /**
   * Processes pending roles without enactment and returns the resulting ID, or 0 when nothing is
   * pending. It empties the same list as doActions, so pending roles go to whichever of the two
   * runs first.
   */
  public long processWithoutEnacting()
    throws AppException, InformationalException {

    final TransactionInformation transactionInformation =
      transactionInformationProvider.get();
    if (transactionInformation == null) {
      return 0L;
    }

    // Reset transaction ready for next thread of control.
    final CaseParticipantRoleDtlsList cprList =
      transactionInformation.reset();
    if (null != cprList && !cprList.dtls.isEmpty()) {

      return transactionInformation.getAESShareSetPullPreCommitAction().processWithoutEnacting(
        cprList);
    }
    return 0L;
  }

  /**
   * Does all work registered to be done prior to the commit.
   *
   * @return True if work has been done or false if no work is to be performed.
   * @throws AppException
   *           Exception has occurred.
   * @throws InformationalException
   *           Informational manager has informationals.
   */
  @Override
  public boolean doActions()
    throws AppException, InformationalException {

    final TransactionInformation transactionInformation =
      transactionInformationProvider.get();

    // Reset transaction ready for next thread of control.
    final CaseParticipantRoleDtlsList cprList =
      ((TransactionInformation) transactionInformationProvider.get())
        .reset();
    // A null or empty list means no work. Roles added during process start a fresh cprList for a
    // later call.
    if (null != cprList && !cprList.dtls.isEmpty()) {

      transactionInformation.getAESShareSetPullPreCommitAction().process(cprList);

      // reset done automatically.
      return true;

    }

    return false;
  }
}
