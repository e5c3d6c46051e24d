// Stand-in for the host platform: the host's code table of evidence sharing types.
package norvora.codetable;

public final class EVIDENCESHARINGTYPE {

  public static final String AESIDENTICAL = "EST1";

  public static final String AESLOGICALLYEQUIVALENT = "EST2";

  private EVIDENCESHARINGTYPE() {
  }
}
