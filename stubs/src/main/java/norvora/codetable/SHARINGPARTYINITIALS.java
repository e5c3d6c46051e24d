// Stand-in for the host platform: the host's code table of sharing party initials, by case type.
package norvora.codetable;

public final class SHARINGPARTYINITIALS {

  public static final String TABLENAME = "SHARINGPARTYINITIALS";

  private SHARINGPARTYINITIALS() {
  }
}
