// Stand-in for the host platform: turns a localizable XML string into text; a string that is not XML is returned as it is.
package norvora.core.sl.impl;

public final class LocalizableXMLStringHelper {

  private LocalizableXMLStringHelper() {
  }

  public static String toPlainText(String text) {
    return text(text);
  }

  public static String toClientFormattedText(String text) {
    return text(text);
  }

  /** The text of the XML elements, entities decoded. */
  private static String text(String text) {
    if (!text.trim().startsWith("<")) {
      return text;
    }
    return text.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">")
      .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&").trim();
  }
}
