// Stand-in for the host platform: string helpers.
package norvora.util.resources;

import norvora.util.type.StringList;

public final class StringUtil {

  private StringUtil() {
  }

  public static boolean isNullOrEmpty(String text) {
    return text == null || text.isEmpty();
  }

  /** Splits text at each delimiter; an empty text gives an empty list. */
  public static StringList delimitedText2StringList(String text, char delimiter) {
    StringList list = new StringList();
    if (isNullOrEmpty(text)) {
      return list;
    }
    int from = 0;
    int at;
    while ((at = text.indexOf(delimiter, from)) >= 0) {
      list.add(text.substring(from, at));
      from = at + 1;
    }
    list.add(text.substring(from));
    return list;
  }

  /** As delimitedText2StringList, each entry trimmed. */
  public static StringList delimitedText2StringListWithTrim(String text, char delimiter) {
    StringList list = new StringList();
    for (String entry : delimitedText2StringList(text, delimiter)) {
      list.add(entry.trim());
    }
    return list;
  }

  /** Splits tab-separated text, each entry trimmed. */
  public static StringList tabText2StringListWithTrim(String text) {
    return delimitedText2StringListWithTrim(text, '\t');
  }
}
