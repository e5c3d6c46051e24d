// Stand-in for the host platform: a participant's name and age.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class NameAndAgeDetails extends Struct {

  public String nameAndAgeString = "";
}
