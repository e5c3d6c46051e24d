// Stand-in for the host platform: the host's code table of verification types.
package norvora.codetable;

public final class VERIFICATIONTYPE {

  public static final String NONCASEDATA = "VT1";

  private VERIFICATIONTYPE() {
  }
}
