// Stand-in for the host platform: the host's code table of verification share options.
package norvora.codetable;

public final class VERIFICATIONSHAREOPTION {

  public static final String ALWAYS = "VSO1";

  private VERIFICATIONSHAREOPTION() {
  }
}
