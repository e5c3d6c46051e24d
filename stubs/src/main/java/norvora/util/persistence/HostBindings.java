// Stand-in for the host platform: the host's own bindings, for what the module injects but does not bind.
package norvora.util.persistence;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.sl.impl.CaseTypeEvidence;
import norvora.core.sl.impl.StandardCaseTypeEvidence;
import norvora.core.sl.infrastructure.impl.ReciprocalEvidenceConversion;
import norvora.evidence.impl.EvidenceTypeNature;
import norvora.util.type.CodeTable;

public class HostBindings extends AbstractModule {

  @Override
  protected void configure() {
    bindScope(TransactionScope.class, TransactionScope.SCOPE);
    // Every case type reads its evidence broker source ID the same way.
    MapBinder<String, CaseTypeEvidence> caseTypeEvidence =
      MapBinder.newMapBinder(binder(), String.class, CaseTypeEvidence.class);
    for (String caseType : CodeTable.getAllCodes(CASETYPECODE.TABLENAME, "")) {
      caseTypeEvidence.addBinding(caseType).to(StandardCaseTypeEvidence.class);
    }
    MapBinder<EVIDENCENATUREEntry, EvidenceTypeNature> natures =
      MapBinder.newMapBinder(binder(), EVIDENCENATUREEntry.class, EvidenceTypeNature.class);
    natures.addBinding(EVIDENCENATUREEntry.DYNAMIC).to(EvidenceTypeNature.class);
    natures.addBinding(EVIDENCENATUREEntry.STATIC).to(EvidenceTypeNature.class);
    // Reciprocal evidence conversions are handed in per evidence type; none here.
    MapBinder.newMapBinder(binder(), CASEEVIDENCEEntry.class, ReciprocalEvidenceConversion.class);
  }
}
