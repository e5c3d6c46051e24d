// Stand-in for the host platform: a character count.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class CharCount extends Struct {

  public int count;
}
