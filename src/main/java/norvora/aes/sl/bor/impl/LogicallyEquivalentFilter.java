/*
 * Narrows a rule's target evidence list to the records whose filter attribute equals the filter's
 * code-table value. A rule without a filter gets the list back unchanged.
 */
package norvora.aes.sl.bor.impl;

import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceFilter;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceRule;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.ArrayList;
import java.util.List;

public class LogicallyEquivalentFilter {

  /**
   * Returns non filtered evidence records (Target evidence)
   */
  public List<BOREvidence> getNonFilteredEvidence(
    List<BOREvidence> trgEvidenceList,
    LogicallyEquivalentEvidenceRule rule) throws AppException, InformationalException {

    LogicallyEquivalentEvidenceFilter filter = rule.getFilter();

    if (filter == null){
      // The same list object is returned, not a copy.
      return trgEvidenceList;
    }

    List<BOREvidence> result = new ArrayList<>();
    for (BOREvidence bor : trgEvidenceList) {
      // check if the value matches with filter code table value
      String value = bor.getAttributeMap().get(filter.getAttributeName());
      // Records that lack the attribute are dropped, and the kept records stay in their input
      // order.
      if (value != null && value.equals(filter.getCodeTableValue())) {
        result.add(bor);
      }

    }

    return result;
  }
}
