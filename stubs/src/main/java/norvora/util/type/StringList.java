// Stand-in for the host platform: a list of strings.
package norvora.util.type;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {

  public String item(int index) {
    return get(index);
  }

  public String[] items() {
    return toArray(new String[0]);
  }
}
