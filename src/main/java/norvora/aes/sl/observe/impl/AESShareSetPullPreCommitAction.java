package norvora.aes.sl.observe.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Enlisted action class implementing process Share Items
 */
@AccessLevel(AccessLevelType.INTERNAL)
@ImplementedBy(ProcessShareSetPullAtPreCommit.class)
public interface AESShareSetPullPreCommitAction {

  /**
   * Process pull from share set code at pre commit
   *
   * @param cprList
   * @throws AppException
   * @throws InformationalException
   */
  void process(final CaseParticipantRoleDtlsList cprList)
    throws AppException,
    InformationalException;

  /**
   * Process pull from share set code at pre commit without enactment
   *
   * @param cprList
   * @throws AppException
   * @throws InformationalException
   */
  long processWithoutEnacting(final CaseParticipantRoleDtlsList cprList)
    throws AppException,
    InformationalException;

}
