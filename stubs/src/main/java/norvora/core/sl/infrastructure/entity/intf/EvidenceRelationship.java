// Stand-in for the host platform: the evidence relationship entity, which links a child evidence record to its parent.
package norvora.core.sl.infrastructure.entity.intf;

import norvora.core.sl.infrastructure.entity.struct.ChildKey;
import norvora.core.sl.infrastructure.entity.struct.ChildKeyList;
import norvora.core.sl.infrastructure.entity.struct.ChildTypeAndStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.ParentKeyList;
import norvora.core.sl.infrastructure.entity.struct.ParentTypeAndStatusesKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceRelationship {

  /** Every parent of the child. */
  ParentKeyList searchByChild(ChildKey key) throws AppException, InformationalException;

  /** The parents of the child whose descriptors have one of the statuses. */
  ParentKeyList searchByChildAndStatuses(ChildTypeAndStatusesKey key)
    throws AppException, InformationalException;

  /** The children of the parent whose descriptors have one of the statuses. */
  ChildKeyList searchByParentAndStatuses(ParentTypeAndStatusesKey key)
    throws AppException, InformationalException;
}
