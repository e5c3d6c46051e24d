// Stand-in for the host platform: the participant search service.
package norvora.core.sl.intf;

import norvora.core.sl.struct.CharCount;
import norvora.core.sl.struct.SearchCriteriaString;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ParticipantSearch {

  CharCount countAlphaNumChar(SearchCriteriaString searchString)
    throws AppException, InformationalException;
}
