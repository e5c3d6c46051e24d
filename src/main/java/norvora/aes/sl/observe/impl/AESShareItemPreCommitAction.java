package norvora.aes.sl.observe.impl;

import com.google.inject.ImplementedBy;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Enlisted action class implementing process Share Items
 *
 */
@AccessLevel(AccessLevelType.INTERNAL)
@ImplementedBy(ProcessShareItemsAtPreCommit.class)
public interface AESShareItemPreCommitAction {

  /**
   * Process the share items
   *
   * @param evKeyList
   * @throws AppException
   * @throws InformationalException
   */
  void process(EvidenceDescriptorKeyList evKeyList)
    throws AppException,
    InformationalException;

}
