// Stand-in for the host platform: makes the VDIEDLink entity.
package norvora.verification.sl.infrastructure.entity.fact;

import norvora.verification.sl.infrastructure.entity.intf.VDIEDLink;

public final class VDIEDLinkFactory {

  private VDIEDLinkFactory() {
  }

  public static VDIEDLink newInstance() {
    return new norvora.verification.sl.infrastructure.entity.impl.VDIEDLink();
  }
}
