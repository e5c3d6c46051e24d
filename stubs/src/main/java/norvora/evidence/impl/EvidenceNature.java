// Stand-in for the host platform: tells dynamic evidence types from static ones.
package norvora.evidence.impl;

import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;

public class EvidenceNature {

  /** DYNAMIC for a type with a dynamic evidence definition, STATIC for any other. */
  public EVIDENCENATUREEntry getEvidenceNatureCode(CASEEVIDENCEEntry evidenceType) {
    return new EvidenceTypeDefDAO().readActiveEvidenceTypeDefByTypeCode(evidenceType.getCode())
      == null ? EVIDENCENATUREEntry.STATIC : EVIDENCENATUREEntry.DYNAMIC;
  }
}
