// Stand-in for the host platform: the participant search service.
package norvora.core.sl.impl;

import norvora.core.sl.struct.CharCount;
import norvora.core.sl.struct.SearchCriteriaString;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class ParticipantSearch implements norvora.core.sl.intf.ParticipantSearch {

  /** The number of letters and digits in the string. */
  @Override
  public CharCount countAlphaNumChar(SearchCriteriaString searchString)
    throws AppException, InformationalException {
    CharCount result = new CharCount();
    result.count = (int) searchString.string.chars().filter(Character::isLetterOrDigit).count();
    return result;
  }
}
