// Stand-in for the host platform: the parent and child evidence types of an evidence type.
package norvora.evidence.impl;

import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.core.sl.infrastructure.struct.EvidenceTypeDtls;
import norvora.core.sl.infrastructure.struct.EvidenceTypeDtlsList;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.util.type.CodeTable;

/**
 * The relationships are those the evidence type definitions name (their parentTypes); a type with
 * no definition has no parent types.
 */
public class EvidenceTypeRelationship {

  /** The types this type's records are children of. */
  public EvidenceTypeDtlsList getParentTypeList(CASEEVIDENCEEntry evidenceType) {
    final EvidenceTypeDtlsList list = new EvidenceTypeDtlsList();
    final EvidenceTypeDef definition =
      new EvidenceTypeDefDAO().readActiveEvidenceTypeDefByTypeCode(evidenceType.getCode());
    if (definition != null) {
      for (String parentType : definition.getParentTypes()) {
        final EvidenceTypeDtls dtls = new EvidenceTypeDtls();
        dtls.evidenceType = parentType;
        list.dtls.addRef(dtls);
      }
    }
    return list;
  }

  /** The types of the CASEEVIDENCE code table whose definitions name this type as a parent. */
  public EvidenceTypeDtlsList getChildTypeList(CASEEVIDENCEEntry evidenceType) {
    final EvidenceTypeDtlsList list = new EvidenceTypeDtlsList();
    final EvidenceTypeDefDAO evidenceTypeDefDAO = new EvidenceTypeDefDAO();
    for (String childType : CodeTable.getAllCodes(CASEEVIDENCE.TABLENAME, null)) {
      final EvidenceTypeDef definition =
        evidenceTypeDefDAO.readActiveEvidenceTypeDefByTypeCode(childType);
      if (definition != null && definition.getParentTypes().contains(evidenceType.getCode())) {
        final EvidenceTypeDtls dtls = new EvidenceTypeDtls();
        dtls.evidenceType = childType;
        list.dtls.addRef(dtls);
      }
    }
    return list;
  }
}
