// Stand-in for the host platform: an attribute of a dynamic evidence type that names a case participant, with that participant's role type.
package norvora.dynamicevidence.definition.impl;

import norvora.codetable.impl.CASEPARTICIPANTROLETYPEEntry;

public class RelatedCaseParticipantAttribute {

  private final String name;

  private final CASEPARTICIPANTROLETYPEEntry cpRoleType;

  RelatedCaseParticipantAttribute(String name, CASEPARTICIPANTROLETYPEEntry cpRoleType) {
    this.name = name;
    this.cpRoleType = cpRoleType;
  }

  public String getName() {
    return name;
  }

  public CASEPARTICIPANTROLETYPEEntry getCpRoleType() {
    return cpRoleType;
  }
}
