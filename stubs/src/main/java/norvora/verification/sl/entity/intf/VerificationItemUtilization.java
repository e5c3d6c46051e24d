// Stand-in for the host platform: the verification item utilization entity.
package norvora.verification.sl.entity.intf;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.verification.sl.entity.struct.ItemUtilizationRequirementKey;
import norvora.verification.sl.entity.struct.VerificationItemUtilizationDtls;
import norvora.verification.sl.entity.struct.VerificationItemUtilizationIDMandatoryDetailsList;
import norvora.verification.sl.entity.struct.VerificationItemUtilizationKey;

public interface VerificationItemUtilization {

  VerificationItemUtilizationDtls read(VerificationItemUtilizationKey key)
    throws AppException, InformationalException;

  /**
   * The utilizations of the data item at the level with the key's mandatory flag, whose record
   * status is not the key's, in force from fromDate (their toDate zero or not before toDate).
   */
  VerificationItemUtilizationIDMandatoryDetailsList searchAllActiveByVerifiableDataItemIDLevelAndDates(
    ItemUtilizationRequirementKey key) throws AppException, InformationalException;
}
