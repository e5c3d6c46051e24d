// Stand-in for the host platform: the names of the host's settings (and the "yes" value).
package norvora.core.impl;

public final class EnvVars {

  public static final String ENV_ADVANCED_EVIDENCE_SHARING_SHARING_ENABLED =
    "norvora.advancedevidencesharing.sharing.enabled";

  public static final String ENV_ADVANCED_EVIDENCE_SHARING_SHARING_TRACE =
    "norvora.advancedevidencesharing.sharing.trace";

  public static final String ENV_ADVANCED_EVIDENCE_SHARING_SHARING_PDC_EXCEPTIONS =
    "norvora.advancedevidencesharing.sharing.pdcexceptions";

  public static final String ENV_PREVENT_DUPLICATE_VERIFICATION_ITEM_ATTACHMENT =
    "norvora.verification.preventduplicateverificationitemattachment";

  public static final String ENV_VALUE_YES = "YES";

  private EnvVars() {
  }
}
