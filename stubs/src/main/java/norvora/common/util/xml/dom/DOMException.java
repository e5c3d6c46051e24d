// Stand-in for the host platform: the checked failure of parsing an XML document.
package norvora.common.util.xml.dom;

public class DOMException extends Exception {

  public DOMException(Throwable cause) {
    super(cause);
  }
}
