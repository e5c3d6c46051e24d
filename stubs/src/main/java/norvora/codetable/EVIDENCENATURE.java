// Stand-in for the host platform: the host's code table of evidence natures.
package norvora.codetable;

public final class EVIDENCENATURE {

  public static final String DYNAMIC = "EN1";

  public static final String STATIC = "EN2";

  private EVIDENCENATURE() {
  }
}
