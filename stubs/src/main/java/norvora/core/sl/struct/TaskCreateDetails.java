// Stand-in for the host platform: the details of a task to create.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class TaskCreateDetails extends Struct {

  public long caseID;

  public long participantRoleID;

  public String subject = "";

  public String priority = "";
}
