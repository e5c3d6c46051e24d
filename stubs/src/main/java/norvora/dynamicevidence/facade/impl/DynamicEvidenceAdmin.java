// Stand-in for the host platform: the dynamic evidence administration facade.
package norvora.dynamicevidence.facade.impl;

import norvora.codetable.CASEEVIDENCE;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.facade.struct.ReadEvidenceTypeDetails;
import norvora.dynamicevidence.facade.struct.ReadEvidenceTypeKey;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.type.CodeTable;

public class DynamicEvidenceAdmin {

  /**
   * The definition with that ID, among those of the evidence types of the CASEEVIDENCE code table;
   * none throws RecordNotFoundException.
   */
  public ReadEvidenceTypeDetails readEvidenceType(ReadEvidenceTypeKey key)
    throws RecordNotFoundException {
    final EvidenceTypeDefDAO evidenceTypeDefDAO = new EvidenceTypeDefDAO();
    for (String evidenceType : CodeTable.getAllCodes(CASEEVIDENCE.TABLENAME, null)) {
      final EvidenceTypeDef definition =
        evidenceTypeDefDAO.readActiveEvidenceTypeDefByTypeCode(evidenceType);
      if (definition != null && definition.getID() == key.evidenceTypeID) {
        final ReadEvidenceTypeDetails details = new ReadEvidenceTypeDetails();
        details.maintenancePattern = definition.getMaintenancePattern();
        return details;
      }
    }
    throw new RecordNotFoundException("EvidenceTypeDef");
  }
}
