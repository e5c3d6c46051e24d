/*
 * Chooses the resolver link for an evidence type by that type's maintenance pattern. The pattern
 * comes from the dynamic evidence type definition when the evidence nature is dynamic, and from
 * static evidence metadata otherwise. It then keys the injected map, and a pattern with no entry
 * falls back to the entry for the default pattern code.
 */
package norvora.aes.sl.bor.resolver.impl;

import com.google.inject.Inject;

import norvora.codetable.EVIDENCEMAINTENANCEPATTERN;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.sl.infrastructure.entity.fact.EvidenceMetadataFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.facade.fact.DynamicEvidenceAdminFactory;
import norvora.dynamicevidence.facade.struct.ReadEvidenceTypeKey;
import norvora.evidence.impl.EvidenceNature;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.Map;

public class MaintenancePatternResolverFactory {
  @Inject
  private EvidenceNature evidenceNature;

  @Inject
  private EvidenceTypeDefDAO evidenceTypeDefDAO;

  /**
   * Maps maintenance pattern codes to resolvers; if the map has no entry for the default code
   * either, getResolver returns null.
   */
  @Inject
  private Map<String, ResolverChainLink> evidencePatternResolverMap;

  ResolverChainLink getResolver(String evidenceType)
    throws AppException, InformationalException {
    ResolverChainLink resolver = evidencePatternResolverMap
      .get(getMaintenancePattern(evidenceType));
    if (resolver == null) {
      resolver = getDefaultResolver();
    }

    return resolver;
  }

  private String getMaintenancePattern(String evidenceType)
    throws AppException, InformationalException {
    if (isDynamic(evidenceType)) {
      return getMaintenancePatternFromDynamicEvidence(evidenceType);
    }
    return getMaintenancePatternFromStaticEvidence(evidenceType);
  }

  /**
   * The nature is read for the case evidence code table entry of the type; any nature other than
   * DYNAMIC is treated as static.
   */
  private boolean isDynamic(String evidenceType)
    throws AppException, InformationalException {
    return EVIDENCENATUREEntry.DYNAMIC
      .equals(evidenceNature.getEvidenceNatureCode(CASEEVIDENCEEntry.get(evidenceType)));
  }

  private String getMaintenancePatternFromDynamicEvidence(
    String evidenceType)
    throws AppException, InformationalException {
    // Only the active type definition for the code is used to obtain the type ID.
    ReadEvidenceTypeKey key = new ReadEvidenceTypeKey();
    key.evidenceTypeID = evidenceTypeDefDAO
      .readActiveEvidenceTypeDefByTypeCode(evidenceType).getID();

    return DynamicEvidenceAdminFactory.newInstance()
      .readEvidenceType(key).maintenancePattern;
  }

  private String getMaintenancePatternFromStaticEvidence(
    String evidenceType)
    throws AppException, InformationalException {
    EvidenceTypeKey key = new EvidenceTypeKey();
    key.evidenceType = evidenceType;

    return EvidenceMetadataFactory.newInstance().readByEvidenceType(key).maintenancePattern;
  }

  private ResolverChainLink getDefaultResolver()
    throws AppException, InformationalException {
    return evidencePatternResolverMap
      .get(EVIDENCEMAINTENANCEPATTERN.getDefaultCode());
  }
}
