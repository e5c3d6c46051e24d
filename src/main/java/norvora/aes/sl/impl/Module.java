/*
 * Registers Guice dispatch maps and sets so other components can pick an implementation by a
 * code-table string. A share set type, push or pull, selects the resolution, delivery plan
 * calculation and completion implementations; a resolution action or a delivery plan status
 * selects the delivery plan processor; an evidence maintenance pattern selects a resolver chain
 * link; an evidence type, or an evidence type paired with a case type, selects a type-specific
 * processor. It also adds two pre-commit trackers to one shared set and intercepts methods
 * annotated with AESResilience. Guice merges the contributions from every helper, so the order of
 * the calls in configure does not change the result.
 */
package norvora.aes.sl.impl;

import com.google.inject.AbstractModule;
import com.google.inject.matcher.Matchers;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.codetable.AESSHARESETTYPE;
import norvora.aes.sl.bor.impl.BusinessObjectResolution;
import norvora.aes.sl.bor.impl.BusinessObjectResolutionImpl;
import norvora.aes.sl.bor.impl.BusinessObjectResolutionPullImpl;
import norvora.aes.sl.bor.resolver.impl.DetermineCaseParticipantOnCase;
import norvora.aes.sl.bor.resolver.impl.DetermineCaseParticipantOnCaseKey;
import norvora.aes.sl.bor.resolver.impl.DetermineCaseParticipantOnCasePDC;
import norvora.aes.sl.bor.resolver.impl.MultipleEvidenceResolver;
import norvora.aes.sl.bor.resolver.impl.MultipleOvertimeEvidenceResolver;
import norvora.aes.sl.bor.resolver.impl.ResolverChainLink;
import norvora.aes.sl.bor.resolver.impl.SingleEvidenceResolver;
import norvora.aes.sl.bor.resolver.impl.SingleOvertimeEvidenceResolver;
import norvora.aes.sl.complete.impl.CompleteShareSet;
import norvora.aes.sl.complete.impl.CompleteShareSetImpl;
import norvora.aes.sl.complete.impl.CompleteShareSetPullImpl;
import norvora.aes.sl.delivery.action.processor.impl.GenerateParameter;
import norvora.aes.sl.delivery.impl.DeliveryPlanProcessable;
import norvora.aes.sl.delivery.processor.evidence.impl.AddressProcessor;
import norvora.aes.sl.delivery.processor.evidence.impl.EvidenceTypeProcess;
import norvora.aes.sl.delivery.processor.impl.CancelledCheckForIncoming;
import norvora.aes.sl.delivery.processor.impl.Correct;
import norvora.aes.sl.delivery.processor.impl.Ignore;
import norvora.aes.sl.delivery.processor.impl.IgnoreNoTargetEvidence;
import norvora.aes.sl.delivery.processor.impl.Incoming;
import norvora.aes.sl.delivery.processor.impl.Insert;
import norvora.aes.sl.delivery.processor.impl.Modify;
import norvora.aes.sl.delivery.processor.impl.Remove;
import norvora.aes.sl.delivery.processor.impl.ResilienceIncoming;
import norvora.aes.sl.deliveryplan.impl.DeliveryPlanCalculation;
import norvora.aes.sl.deliveryplan.impl.DeliveryPlanCalculator;
import norvora.aes.sl.deliveryplan.impl.PullDeliveryPlanCalculator;
import norvora.aes.sl.observe.impl.AESShareItemTracker;
import norvora.aes.sl.observe.impl.AESShareSetPullTracker;
import norvora.aes.sl.resilience.impl.AESResilience;
import norvora.aes.sl.resilience.impl.AESResilienceIntercepter;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.EVIDENCEMAINTENANCEPATTERN;
import norvora.dependency.impl.PreCommitAction;
import norvora.pdc.impl.PDCConst;

import org.aopalliance.intercept.MethodInterceptor;

public class Module extends AbstractModule {

	@Override
	protected void configure() {

		createDeliveryPlanProcessorMapBindings();

		createEvidencePatternMapBindings();

		businessObjectResolutionMapBindings();

		completionComponentMapBindings();

		createEvidenceTypeProcessMapBindings();

		createEvidenceTypeCaseTypeProcessMapBindings();

		deliveryPlanMapBindings();

		shareSetPullBinding();

		shareSetPushBinding();

		resilience();

		// Create actions' parameter generators: none here; whoever adds one binds it into this map.
		MapBinder.newMapBinder(binder(), String.class, GenerateParameter.class);
	}

	private void resilience()
	{
		// Matchers.any() for classes means the annotation alone decides which methods are wrapped;
		// Guice only intercepts methods on instances it creates itself, so an object built with
		// new is not wrapped.
		bindInterceptor(Matchers.any(),
                Matchers.annotatedWith(AESResilience.class),
                new MethodInterceptor[] { new AESResilienceIntercepter() });
	}

	private void shareSetPushBinding() {

		// This method and shareSetPullBinding both contribute to the same PreCommitAction set
		// binder, so an injected Set of PreCommitAction holds both AESShareItemTracker and
		// AESShareSetPullTracker.
		final Multibinder<PreCommitAction> preCommitChangeSetHandlers = Multibinder
				.newSetBinder(binder(), PreCommitAction.class);
		preCommitChangeSetHandlers.addBinding().to(AESShareItemTracker.class);
	}

	private void shareSetPullBinding() {

		final Multibinder<PreCommitAction> preCommitChangeSetHandlers = Multibinder
				.newSetBinder(binder(), PreCommitAction.class);
		preCommitChangeSetHandlers.addBinding().to(AESShareSetPullTracker.class);
	}

	private void businessObjectResolutionMapBindings() {

		// Lookups use AESSHARESETTYPE codes; an injected Map returns null from get for a share set
		// type with no entry here.
		final MapBinder<String, BusinessObjectResolution> borProcessorMap = MapBinder
				.newMapBinder(binder(), String.class,
						BusinessObjectResolution.class);
		borProcessorMap.addBinding(AESSHARESETTYPE.PUSH).to(
				BusinessObjectResolutionImpl.class);
		borProcessorMap.addBinding(AESSHARESETTYPE.PULL).to(
				BusinessObjectResolutionPullImpl.class);

	}

	private void deliveryPlanMapBindings() {

		// The same PUSH and PULL keys appear in this map, the resolution map and the completion
		// map, so supporting a new share set type means adding an entry to each of the three.
		final MapBinder<String, DeliveryPlanCalculation> deliveryPlanProcessorMap = MapBinder
				.newMapBinder(binder(), String.class,
						DeliveryPlanCalculation.class);
		deliveryPlanProcessorMap.addBinding(AESSHARESETTYPE.PUSH).to(
				DeliveryPlanCalculator.class);
		deliveryPlanProcessorMap.addBinding(AESSHARESETTYPE.PULL).to(
				PullDeliveryPlanCalculator.class);

	}

	private void completionComponentMapBindings() {

		final MapBinder<String, CompleteShareSet> completeProcessorMap = MapBinder
				.newMapBinder(binder(), String.class, CompleteShareSet.class);
		completeProcessorMap.addBinding(AESSHARESETTYPE.PUSH).to(
				CompleteShareSetImpl.class);
		completeProcessorMap.addBinding(AESSHARESETTYPE.PULL).to(
				CompleteShareSetPullImpl.class);

	}

	private void createDeliveryPlanProcessorMapBindings() {

		// Several codes share one processor, for example CORRECT_LINK, CORRECT_LINKED and
		// IGNORE_WITH_SET_ACTION_TO_PROCESS all map to Correct. Without permitting duplicates,
		// Guice rejects the same key bound twice when the injector is created, so each code may
		// appear only once across all contributions to this map.
		final MapBinder<String, DeliveryPlanProcessable> deliveryPlanProcessorMap = MapBinder
				.newMapBinder(binder(), String.class,
						DeliveryPlanProcessable.class);
		deliveryPlanProcessorMap.addBinding(AESBORACTION.INSERT).to(Insert.class);
		deliveryPlanProcessorMap.addBinding(AESBORACTION.CORRECT_LINK).to(
				Correct.class);
		deliveryPlanProcessorMap.addBinding(AESBORACTION.CORRECT_LINKED).to(
				Correct.class);
		deliveryPlanProcessorMap.addBinding(
				AESBORACTION.IGNORE_WITH_SET_ACTION_TO_PROCESS).to(Correct.class);

		deliveryPlanProcessorMap.addBinding(AESBORACTION.CASEWORKER_REVIEW).to(
				Incoming.class);
		deliveryPlanProcessorMap.addBinding(AESBORACTION.MANUAL_INTERVENTION)
				.to(Incoming.class);
		// This key comes from the delivery plan status table rather than the resolution action
		// table, so the map is keyed by both kinds of code and a status string equal to an action
		// string would collide as a duplicate key.
		deliveryPlanProcessorMap.addBinding(
				AESDELIVERYPLANSTATUS.DELIVERY_FAILED_RETRY_REQUIRED).to(ResilienceIncoming.class);

		deliveryPlanProcessorMap.addBinding(AESBORACTION.MODIFY_LINK).to(
				Modify.class);
		deliveryPlanProcessorMap.addBinding(AESBORACTION.MODIFY_LINKED).to(
				Modify.class);

		deliveryPlanProcessorMap.addBinding(AESBORACTION.REMOVE_LINK).to(
				Remove.class);
		deliveryPlanProcessorMap.addBinding(AESBORACTION.REMOVE_LINKED).to(
				Remove.class);

		// These four ignore-style actions go to Ignore, while the ignore-style actions bound
		// further down go to IgnoreNoTargetEvidence; moving a code between the two groups changes
		// which processor handles it.
		deliveryPlanProcessorMap.addBinding(AESBORACTION.IGNORE_LINK).to(
				Ignore.class);
		deliveryPlanProcessorMap.addBinding(AESBORACTION.IGNORE_LINKED).to(
				Ignore.class);
		deliveryPlanProcessorMap.addBinding(AESBORACTION.DATA_ALREADY_ON_CASE)
				.to(Ignore.class);
		deliveryPlanProcessorMap.addBinding(
				AESBORACTION.IGNORE_WITH_CREATE_ACTION_TO_PROCESS).to(
				Ignore.class);

		// A cancelled plan whose evidence is not on the target has its own processor rather than
		// sharing one of the ignore processors.
		deliveryPlanProcessorMap.addBinding(
				AESBORACTION.CANCELED_NOT_ON_TARGET).to(
				CancelledCheckForIncoming.class);

		deliveryPlanProcessorMap.addBinding(
				AESBORACTION.IGNORE_EXPRESSION_RETURNED_FALSE).to(
				IgnoreNoTargetEvidence.class);
		deliveryPlanProcessorMap
				.addBinding(
						AESBORACTION.EVIDENCE_AND_MEMBER_PARTICIPANT_PERIOD_DONT_OVERLAP)
				.to(IgnoreNoTargetEvidence.class);
		deliveryPlanProcessorMap.addBinding(
				AESBORACTION.PARTICIPANTS_NOT_ON_CASE).to(
				IgnoreNoTargetEvidence.class);
		deliveryPlanProcessorMap.addBinding(
				AESBORACTION.IGNORE_LINKED_DUPLICATE).to(
				IgnoreNoTargetEvidence.class);
		deliveryPlanProcessorMap
				.addBinding(
						AESBORACTION.IGNORE_NO_TARGET_EVIDENCE_DURING_PULL_PROCESS)
				.to(IgnoreNoTargetEvidence.class);
		deliveryPlanProcessorMap.addBinding(
				AESBORACTION.IGNORE_RECIPROCAL_TARGET).to(
				IgnoreNoTargetEvidence.class);

	}

	private void createEvidencePatternMapBindings() {

		// One resolver chain link per evidence maintenance pattern; a pattern missing from these
		// four finds no entry on lookup.
		final MapBinder<String, ResolverChainLink> deliveryPlanProcessorMap = MapBinder
				.newMapBinder(binder(), String.class, ResolverChainLink.class);
		deliveryPlanProcessorMap.addBinding(EVIDENCEMAINTENANCEPATTERN.SINGLE)
				.to(SingleEvidenceResolver.class);
		deliveryPlanProcessorMap.addBinding(
				EVIDENCEMAINTENANCEPATTERN.SINGLEOVERTIME).to(
				SingleOvertimeEvidenceResolver.class);
		deliveryPlanProcessorMap.addBinding(EVIDENCEMAINTENANCEPATTERN.MULTIPLE)
				.to(MultipleEvidenceResolver.class);
		deliveryPlanProcessorMap.addBinding(
				EVIDENCEMAINTENANCEPATTERN.MULTIPLEOVERTIME).to(
				MultipleOvertimeEvidenceResolver.class);

	}

	private void createEvidenceTypeProcessMapBindings() {

		// Only address evidence has a type-specific processor, so a lookup for any other evidence
		// type returns null.
		final MapBinder<String, EvidenceTypeProcess> evidenceTypeProcessMap = MapBinder
				.newMapBinder(binder(), String.class, EvidenceTypeProcess.class);
		evidenceTypeProcessMap.addBinding(PDCConst.PDCADDRESS).to(
				AddressProcessor.class);

	}

	private void createEvidenceTypeCaseTypeProcessMapBindings() {

		final MapBinder<DetermineCaseParticipantOnCaseKey, DetermineCaseParticipantOnCase> deliveryPlanProcessorMap = MapBinder
				.newMapBinder(binder(), DetermineCaseParticipantOnCaseKey.class,
						DetermineCaseParticipantOnCase.class);

		// The key is an object, so a lookup finds this entry only with a key that Map equality
		// treats as equal to this one, built from the participant data case type and the
		// relationships evidence type.
		final DetermineCaseParticipantOnCaseKey determineCaseParticipantOnCaseKey = new DetermineCaseParticipantOnCaseKey();
		determineCaseParticipantOnCaseKey
				.setCaseType(CASETYPECODE.PARTICIPANTDATACASE);
		determineCaseParticipantOnCaseKey
				.setEvidenceType(PDCConst.PDCRELATIONSHIPS);
		
        // Only this single case type and evidence type pair is registered.
        deliveryPlanProcessorMap.addBinding( determineCaseParticipantOnCaseKey )
        .to( DetermineCaseParticipantOnCasePDC.class );
		
	}

}
