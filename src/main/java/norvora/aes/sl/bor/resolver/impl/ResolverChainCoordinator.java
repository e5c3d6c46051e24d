package norvora.aes.sl.bor.resolver.impl;

import com.google.inject.Inject;

import norvora.aes.sl.bor.impl.EvidenceRecordResolverInput;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.ArrayList;
import java.util.List;

/**
 * Instantiates and runs through the resolver chain link to arrive to a
 * recommended Action for an EvidenceRecord Source Evidence data set.
 */
public class ResolverChainCoordinator {

  /**
   * The links are field-injected, so the coordinator must come from Guice to have them set.
   */
  @Inject
  private MaintenancePatternResolverFactory maintenancePatternResolverFactory;
  @Inject
  private DetermineCustomDataMatching determineCustomDataMatching;
  @Inject
  private DetermineIsLinked determineIsLinked;
  @Inject
  private DetermineActionBasedOnEvidenceRelatedCPRs determineActionBasedOnEvidenceRelatedCPRs;
  @Inject
  private DetermineActionBasedOnPeriod determineActionBasedOnPeriod;
  @Inject
  private DetermineActionBasedOnLEExpresion determineActionBasedOnLEExpresion;
  @Inject
  private DetermineIsActionedByAnotherDeliveryPlan determineIsActionedByAnotherDeliveryPlan;
  @Inject
  private DetermineInsert determineInsert;
  @Inject
  private DetermineCanceledAndNotOnTarget determineCanceledAndNotOnTarget;
  @Inject
  private DetermineActionBasedOnLEDisplay determineActionBasedOnLEDisplay;

  /**
   * This is null until createOrderedResolverChain is called, so executeChain before that throws
   * NullPointerException. Each call replaces the list.
   */
  private List<ResolverChainLink> orderedResolverChain;

  /**
   * Executes through the resolver chain ResolverChainLinks in order to arrive
   * to a recommended action.
   *
   * @param resolverParameter
   * @return the output holding the recommended action
   * @throws AppException
   * @throws InformationalException
   */
  public EvidenceRecordResolverOutput executeChain(
    final ResolveParameter resolverParameter)
    throws AppException, InformationalException {

    final EvidenceRecordResolverOutput output = new EvidenceRecordResolverOutput();
    // Every link shares one output, so a link sees the action set by earlier links and decides
    // through isRequired whether to run.
    for (final ResolverChainLink resolver : orderedResolverChain) {

      if (resolver.isRequired(resolverParameter, output)) {

        resolver.resolve(resolverParameter, output);
      }
    }
    return output;
  }

  /**
   * Orders the resolver chain and adds them to the orderedResolverChain list.
   *
   * @param input
   * @throws AppException
   * @throws InformationalException
   */
  public void createOrderedResolverChain(final EvidenceRecordResolverInput input)
    throws AppException,
      InformationalException {

    // The resolvers run in the order they are added here
    orderedResolverChain = new ArrayList<>(10);
    // Order is significant. Links run in insertion order, and links that check for an empty action
    // are skipped once one has decided.
    orderedResolverChain.add(determineIsLinked);
    orderedResolverChain.add(determineActionBasedOnEvidenceRelatedCPRs);
    orderedResolverChain.add(determineActionBasedOnPeriod);
    orderedResolverChain.add(determineActionBasedOnLEExpresion);
    orderedResolverChain.add(determineIsActionedByAnotherDeliveryPlan);
    orderedResolverChain.add(determineInsert);
    orderedResolverChain.add(determineCanceledAndNotOnTarget);
    // The maintenance pattern link is chosen by target evidence type and runs only after the
    // generic checks above.
    orderedResolverChain
      .add(maintenancePatternResolverFactory.getResolver(input.getTargetEvidenceTypeCode()));
    orderedResolverChain.add(determineCustomDataMatching); // customization
    orderedResolverChain.add(determineActionBasedOnLEDisplay);
  }
}
