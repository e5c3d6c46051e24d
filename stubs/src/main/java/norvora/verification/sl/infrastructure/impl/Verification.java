// Stand-in for the host platform: the verification service.
package norvora.verification.sl.infrastructure.impl;

import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkKey;

public class Verification implements norvora.verification.sl.infrastructure.intf.Verification {

  /**
   * The host recomputes the status of the link's verifications here. The stand-in keeps no
   * verification status (nothing the module reads depends on one), so there is nothing to do.
   */
  @Override
  public void determineVerificationStatusForRemoveAndView(VDIEDLinkKey key) {
  }
}
