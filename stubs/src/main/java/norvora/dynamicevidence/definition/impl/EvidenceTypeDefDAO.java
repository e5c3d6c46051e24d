// Stand-in for the host platform: reads the definitions of dynamic evidence types.
package norvora.dynamicevidence.definition.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import norvora.codetable.impl.CASEPARTICIPANTROLETYPEEntry;
import norvora.util.type.Date;

/**
 * A dynamic evidence type is one with a definition, the class path resource
 * dynamicevidence/<type code>.properties:
 * <pre>
 * evidenceTypeID=1001
 * effectiveFrom=2000-01-01
 * maintenancePattern=EMP4
 * participantEvidence=false
 * parentTypes=ET1
 * relatedCaseParticipantAttributes=caseParticipantRoleID:CPRT1,relatedCaseParticipantRoleID:CPRT4
 * </pre>
 * (parentTypes: evidence type codes; each related attribute is name:CASEPARTICIPANTROLETYPE code).
 * Every other type is static.
 */
public class EvidenceTypeDefDAO {

  private static final Map<String, Optional<EvidenceTypeDef>> DEFINITIONS = new HashMap<>();

  /** The type's definition, or null if the type has none. */
  public EvidenceTypeDef readActiveEvidenceTypeDefByTypeCode(String evidenceTypeCode) {
    synchronized (DEFINITIONS) {
      return DEFINITIONS.computeIfAbsent(evidenceTypeCode, EvidenceTypeDefDAO::load).orElse(null);
    }
  }

  private static Optional<EvidenceTypeDef> load(String evidenceTypeCode) {
    final Properties definition = new Properties();
    try (InputStream in = EvidenceTypeDefDAO.class.getClassLoader()
      .getResourceAsStream("dynamicevidence/" + evidenceTypeCode + ".properties")) {
      if (in == null) {
        return Optional.empty();
      }
      definition.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    final List<RelatedCaseParticipantAttribute> related = new ArrayList<>();
    for (String item : list(definition.getProperty("relatedCaseParticipantAttributes"))) {
      final String[] nameAndRole = item.split(":");
      related.add(new RelatedCaseParticipantAttribute(nameAndRole[0].trim(),
        CASEPARTICIPANTROLETYPEEntry.get(nameAndRole[1].trim())));
    }
    return Optional.of(new EvidenceTypeDef(
      Long.valueOf(definition.getProperty("evidenceTypeID").trim()),
      definition.getProperty("maintenancePattern", "").trim(),
      Boolean.parseBoolean(definition.getProperty("participantEvidence", "false").trim()),
      list(definition.getProperty("parentTypes")),
      new EvidenceTypeVersionDef(
        Date.fromISO8601(definition.getProperty("effectiveFrom", "").trim()), related)));
  }

  private static List<String> list(String commaSeparated) {
    final List<String> items = new ArrayList<>();
    if (commaSeparated != null) {
      for (String item : commaSeparated.split(",")) {
        if (!item.isBlank()) {
          items.add(item.trim());
        }
      }
    }
    return items;
  }
}
