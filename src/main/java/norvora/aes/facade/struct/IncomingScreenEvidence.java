/*
 * Carries one evidence row of the comparison screen, with its IDs, status and dates held as text
 * rather than numbers, plus its attribute rows and the actions offered on it.
 */
package norvora.aes.facade.struct;

import norvora.core.sl.infrastructure.struct.EvidenceAttributeDtls;
import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * One evidence of the comparison screen. IDs are held as text.
 */
public class IncomingScreenEvidence extends Struct {

  /**
   * Text form of the descriptor ID; it defaults to the empty string rather than zero.
   */
  public String evidenceDescriptorID = "";

  public String caseID = "";

  public String participantID = "";

  public String evidenceID = "";

  public String name = "";

  public String evidenceType = "";

  public String statusCode = "";

  public String correctionSetID = "";

  public boolean pendingRemovalInd;

  public boolean pendingDeletionDescIndOpt;

  public String startDate = "";

  public String endDate = "";

  public String effectiveFrom = "";

  public String maintenancePattern = "";

  public StructList<EvidenceAttributeDtls> attributes = new StructList<>(EvidenceAttributeDtls.class);

  public StructList<EvidenceAction> actions = new StructList<>(EvidenceAction.class);
}
