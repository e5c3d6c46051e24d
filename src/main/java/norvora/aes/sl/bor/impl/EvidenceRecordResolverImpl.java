/*
 * Resolves an evidence record by handing the work to a resolver chain. It reads the source
 * evidence descriptor and bundles it with the input, the share business objects and the optional
 * clone into a ResolveParameter. It then asks the coordinator to build an ordered chain for the
 * input and runs that chain. The three-argument overload forwards to the four-argument one with a
 * null clone.
 */
package norvora.aes.sl.bor.impl;

import com.google.inject.Inject;

import norvora.aes.sl.bor.resolver.impl.ResolveParameter;
import norvora.aes.sl.bor.resolver.impl.ResolverChainCoordinator;
import norvora.aes.sl.impl.ShareBusinessObject;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

public class EvidenceRecordResolverImpl implements EvidenceRecordResolver {

  @Inject
  private BORUtil util;

  @Inject
  private ResolverChainCoordinator resolverChainCoordinator;

  @Override
  public EvidenceRecordResolverOutput resolve(EvidenceRecordResolverInput input,
    List<ShareBusinessObject> shareBusinessObjectsForTargetCase,
    ShareBusinessObject shareBusinessObjectForSrcEvIDAndEvType)
      throws AppException, InformationalException {
    // The argument order differs between the overloads: the single business object comes third in
    // this one and second in the other, so the two are swapped when forwarding.
    return resolve(input, shareBusinessObjectForSrcEvIDAndEvType, shareBusinessObjectsForTargetCase, null);
  }

  @Override
  public EvidenceRecordResolverOutput resolve(EvidenceRecordResolverInput input,
     ShareBusinessObject shareBusinessObjectForSrcEvIDAndEvType,
     List<ShareBusinessObject> shareBusinessObjectsForTargetCase,
     CaseEvidenceClone caseEvidenceClone)
      throws AppException, InformationalException {

    ResolveParameter resolverParameter = createResolverParameter(input,
      shareBusinessObjectForSrcEvIDAndEvType,
      shareBusinessObjectsForTargetCase,
      caseEvidenceClone);

    // The chain is built from the input before executeChain runs, and the value returned here is
    // exactly what executeChain returns.
    resolverChainCoordinator.createOrderedResolverChain(resolverParameter.getInput());

    return resolverChainCoordinator.executeChain(resolverParameter);
  }

  /**
   * The descriptor is read through util before the parameter is built, so a failed read throws
   * before any chain is created.
   */
  ResolveParameter createResolverParameter(EvidenceRecordResolverInput input,
    ShareBusinessObject shareBusinessObjectForSrcEvIDAndEvType,
    List<ShareBusinessObject> shareBusinessObjectsForTargetCase,
    CaseEvidenceClone caseEvidenceClone)
      throws AppException, InformationalException {

    BORSourceEvidence srcEvidence = getSourceBOREvidence(input);

    return new ResolveParameter(input,
      srcEvidence,
      shareBusinessObjectForSrcEvIDAndEvType,
      shareBusinessObjectsForTargetCase,
      caseEvidenceClone);
  }

  BORSourceEvidence getSourceBOREvidence(
    EvidenceRecordResolverInput input)
      throws AppException, InformationalException {

    // The descriptor is looked up by source evidence ID and type code, and the config share case
    // ID is carried with it into BORSourceEvidence.
    EvidenceDescriptorDtls sourceEvidenceDescriptorDtls = util.readEvidenceDescriptorDtlsByEvidenceIDAndType(
      input.getSourceEvidenceID(), input.getSourceEvidenceTypeCode());

    return new BORSourceEvidence(sourceEvidenceDescriptorDtls, input.getConfigShareCaseID());
  }
}
