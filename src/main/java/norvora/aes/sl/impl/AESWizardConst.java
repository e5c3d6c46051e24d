package norvora.aes.sl.impl;

/**
 * Holds string constants for the sharing configuration wizard.
 */
public final class AESWizardConst {

  /**
   * Constant for the resource file name containing all the messages for menu
   * items
   */
  public final static String kAESSharingConfigWizardMenuAppResourceName =

    "AESSharingConfigWizard.properties";

  /**
   * Constant for the save and add action method in xml
   */
  public final static String kSaveAndAddAction =

    "SaveAndAdd";

  /**
   * Replacement string for "and".
   */
  public final static String kAndReplacement = " and";

}
