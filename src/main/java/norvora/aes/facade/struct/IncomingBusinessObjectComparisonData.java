package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Comparison of an incoming business object with the existing ones, as JSON.
 */
public class IncomingBusinessObjectComparisonData extends Struct {

  public String comparisonData = "";
}
