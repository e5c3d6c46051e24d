// Stand-in for the host platform: work a transaction runs just before it commits.
package norvora.dependency.impl;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface PreCommitAction {

  /** Returns true if it did some work (the host then asks every action again). */
  boolean doActions() throws AppException, InformationalException;
}
