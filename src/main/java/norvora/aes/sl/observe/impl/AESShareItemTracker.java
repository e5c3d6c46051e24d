package norvora.aes.sl.observe.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.dependency.impl.PreCommitAction;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.TransactionScope;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Tracker class to track the share items for feeder case in a transaction
 *
 */
@AccessLevel(AccessLevelType.INTERNAL)
@TransactionScope
public final class AESShareItemTracker implements PreCommitAction {

  /**
   * The provider gives the TransactionInformation of the current transaction scope, so keys
   * collected in one transaction stay separate from other transactions.
   */
  @Inject
  private Provider<TransactionInformation> transactionInformationProvider;

  /**
   * Private spi class
   */
  @TransactionScope
  private static final class TransactionInformation {

    /**
     * Tracks the share items for feeder case
     */
    private EvidenceDescriptorKeyList evKeyList;

    @Inject
    private AESShareItemPreCommitAction shareItemPreCommitAction;

    /**
     * Default Constructor
     */
    @Inject
    private TransactionInformation() {

    }

    /**
     * The list is created on first add. A transaction with no adds leaves it null.
     */
    public void add(final EvidenceDescriptorKey evKey) {
      if (evKeyList == null) {
        evKeyList = new EvidenceDescriptorKeyList();
      }
      evKeyList.dtls.addRef(evKey);
    }

    /**
     * Hands over the collected keys and clears the field, so each batch is processed once. Returns
     * null if nothing was added since the last reset.
     */
    public EvidenceDescriptorKeyList reset() {
      // take a reference to evKeyList and return it
      final EvidenceDescriptorKeyList currentEvKeyList = evKeyList;

      evKeyList = null;

      // return
      return currentEvKeyList;
    }

    public AESShareItemPreCommitAction getAESShareItemPreCommitAction() {
      return shareItemPreCommitAction;
    }

  }

  /** Flag to indicate whether the share is in progress or not */
  private boolean sharingInProgress;

  /**
   * Sets sharing process is in progress.
   *
   */
  public void setSharingInProgress() {
    // While true, addShareItem drops every key. setSharingNotInProgress must follow, or later adds
    // in the transaction are lost.
    sharingInProgress = true;
  }

  /**
   * Sets sharing process is not in progress.
   *
   */
  public void setSharingNotInProgress() {
    sharingInProgress = false;
  }

  /**
   * Determines whether the share is in progress or not
   *
   * @return true if the share is in progress
   */
  public boolean isSharingInProgress() {
    return sharingInProgress;
  }

  /**
   * Adds share item to list for pre-commit processing
   *
   * @param evKey
   * @throws AppException
   * @throws InformationalException
   */
  public void addShareItem(final EvidenceDescriptorKey evKey)
    throws AppException, InformationalException {

    // only add share items if we are not sharing
    if (!isSharingInProgress()) {
      ((TransactionInformation) transactionInformationProvider.get())
        .add(evKey);
    }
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
      ((TransactionInformation) transactionInformationProvider.get());

    // Reset transaction ready for next thread of control.
    final EvidenceDescriptorKeyList evKeyList =
      ((TransactionInformation) transactionInformationProvider.get())
        .reset();
    // A null or empty list means no work, and false is returned. The field was cleared before
    // process runs, so keys added during process start a new list.
    if (null != evKeyList && !evKeyList.dtls.isEmpty()) {

      transactionInformation.getAESShareItemPreCommitAction().process(
        evKeyList);

      // reset done automatically.
      return true;

    }

    return false;

  }

}
