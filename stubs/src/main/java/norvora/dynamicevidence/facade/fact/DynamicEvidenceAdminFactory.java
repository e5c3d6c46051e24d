// Stand-in for the host platform: the factory of the dynamic evidence administration facade.
package norvora.dynamicevidence.facade.fact;

import norvora.dynamicevidence.facade.impl.DynamicEvidenceAdmin;

public final class DynamicEvidenceAdminFactory {

  private DynamicEvidenceAdminFactory() {
  }

  public static DynamicEvidenceAdmin newInstance() {
    return new DynamicEvidenceAdmin();
  }
}
