// Stand-in for the host platform: a row of the evidence descriptor table.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class EvidenceDescriptorDtls extends Struct {

  public long evidenceDescriptorID;

  public long caseID;

  public long participantID;

  public String statusCode = "";

  public Date receivedDate = Date.kZeroDate;

  public Date effectiveFrom = Date.kZeroDate;

  public String correctionSetID = "";

  public long successionID;

  public long relatedID;

  public String evidenceType = "";

  public boolean pendingRemovalInd;

  public boolean pendingUpdateInd;

  public boolean newInd;

  public boolean approvalRequestedInd;

  public long sharedInstanceID;

  public boolean sharedInd;

  public Date changeReceivedDate = Date.kZeroDate;

  public Date evidenceActivationDate = Date.kZeroDate;

  public boolean sharedUnchangedInd;

  public long sourceCaseID;

  public String changeReason = "";

  public boolean externalSourceCaseInd;

  public boolean readOnlyInd;

  public int versionNo;
}
