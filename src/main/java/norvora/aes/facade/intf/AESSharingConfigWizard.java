package norvora.aes.facade.intf;

import norvora.aes.facade.struct.SharingConfigIdenticalEvidencesPageModifyDetails;
import norvora.aes.facade.struct.SharingConfigIdenticalEvidencesPageReadDetails;
import norvora.aes.facade.struct.SharingConfigLEEvidencesPageModifyDetails;
import norvora.aes.facade.struct.SharingConfigLEEvidencesPageReadDetails;
import norvora.aes.facade.struct.SharingConfigSourceAndTargetPageModifyDetails;
import norvora.aes.facade.struct.SharingConfigSourceAndTargetPageReadDetails;
import norvora.guidedchanges.facade.struct.WizardKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 *  guided changes for configuring Evidence Sharing
 */
@AccessLevel(AccessLevelType.INTERNAL)
@BizInterface(BizInterfaceType.FACADE)
public interface AESSharingConfigWizard {

  /**
   * Creates a wizard store for the guided changes engine.
   *
   * @return <code>WizardKey</code> Wizard storage key.
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public WizardKey createWizardStore()
    throws AppException, InformationalException;

  /**
   * Method to continue from source and target page
   *
   * @param pageData
   * Input parameters
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void saveSourceAndTargetPage(
    SharingConfigSourceAndTargetPageModifyDetails pageData)
    throws AppException, InformationalException;

  /**
   * loads the page details for Evidence Configuration Flow
   *
   * @param key the wizard store key
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */

  @AccessLevel(AccessLevelType.INTERNAL)
  public SharingConfigSourceAndTargetPageReadDetails readSourceAndTargetPage(
    WizardKey key)
    throws AppException, InformationalException;

  /**
   * loads the page details for Identical Evidences Page
   *
   * @param key the wizard store key
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public SharingConfigIdenticalEvidencesPageReadDetails readIdenticalEvidencesPage(
    WizardKey key)
    throws AppException, InformationalException;

  /**
   * saves the page details for Identical Evidences Page
   *
   * @param pageDetails the page details to save
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void saveIdenticalEvidencesPage(
    SharingConfigIdenticalEvidencesPageModifyDetails pageDetails)
    throws AppException, InformationalException;

  /**
   * loads the page details for Logically Equivalent Evidences Page
   *
   * @param key the wizard store key
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public SharingConfigLEEvidencesPageReadDetails readLEEvidencesPage(
    WizardKey key)
    throws AppException, InformationalException;

  /**
   * saves the page details for Logically Equivalent Evidences Page
   *
   * @param pageDetails the page details to save
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void saveLEEvidencesPage(
    SharingConfigLEEvidencesPageModifyDetails pageDetails)
    throws AppException, InformationalException;
}
