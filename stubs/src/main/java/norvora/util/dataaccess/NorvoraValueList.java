// Stand-in for the host platform: the rows returned by a dynamic multi-row query.
package norvora.util.dataaccess;

import java.util.ArrayList;

public class NorvoraValueList<T> extends ArrayList<T> {
}
