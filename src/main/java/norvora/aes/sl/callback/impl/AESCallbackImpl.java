package norvora.aes.sl.callback.impl;

import com.google.inject.Inject;

import norvora.aes.sl.entity.fact.AESShareItemFactory;
import norvora.aes.sl.entity.fact.AESShareSetFactory;
import norvora.aes.sl.entity.intf.AESShareSet;
import norvora.aes.sl.entity.struct.AESShareSetDtls;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.codetable.impl.CASETYPECODEEntry;
import norvora.core.fact.CachedCaseHeaderFactory;
import norvora.core.sl.infrastructure.struct.EvidenceKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseTypeCode;
import norvora.evidencebroker.sl.impl.EBSuccessHook;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Default callback: looks up the EBSuccessHook registered under the source case's type code and,
 * if one exists, calls it with the share set's callback ID.
 */
public class AESCallbackImpl implements AESCallback {

  /** injected EBSuccessHooks */
  @Inject(optional = true)
  private Map<String, EBSuccessHook> ebSuccessHookMap;

  /**
   * Members are injected here so the optional hook map is filled even when the object is built
   * with new rather than by the injector; with no bindings the map stays null.
   */
  public AESCallbackImpl() {

    GuiceWrapper.getInjector().injectMembers(this);
  }

  @Override
  public void callBack(AESShareSetKey shareSetKey)
    throws AppException, InformationalException {

    /*
     * if there are any evidences which were successful while evidence being
     * actioned in this shareset then it will be added here. Duplication may
     * occur since the evidence may be actioned several times for different
     * delivery plans. Any implementers using it should be aware of that.
     */
    final List<EvidenceKey> evidencesList = new ArrayList<EvidenceKey>();

    final AESShareSet ebChangeSetService = AESShareSetFactory.newInstance();

    // read share set details and source case id
    final AESShareSetDtls changeSetDtls = ebChangeSetService.read(shareSetKey);
    // Only the first share item of the set is read, so the set must hold at least one item.
    final long sourceCaseID =
      AESShareItemFactory.newInstance().searchByShareSetID(shareSetKey).dtls
        .get(0).sourceCaseID;

    final CaseTypeCode caseTypeCode = getCaseTypeCode(sourceCaseID);

    final EBSuccessHook ebSuccessHook = getEBSuccessHookImpl(caseTypeCode);

    // look up the hook mapped to the source case type code
    if (ebSuccessHookMap != null) {
      ebSuccessHookMap.get(CASETYPECODEEntry.get(caseTypeCode.caseTypeCode)
        .getCode());
    }

    // If there is a registered hook, execute the default implementation.
    if (null != ebSuccessHook) {

      // Runs only when a hook is registered for the case type; otherwise the callback does
      // nothing.
      ebSuccessHook.postEBSuccess(sourceCaseID, evidencesList,
        changeSetDtls.callbackID);
    }
  }

  /**
   * Returns null when no hooks are bound, the map is empty or caseTypeCode is null. Otherwise it
   * returns the entry keyed by the code-table code, which is also null if none is mapped.
   */
  public EBSuccessHook getEBSuccessHookImpl(final CaseTypeCode caseTypeCode) {

    EBSuccessHook hookImpl = null;
    if ((null != ebSuccessHookMap) && (!ebSuccessHookMap.isEmpty())
      && (null != caseTypeCode)) {

      hookImpl =
        ebSuccessHookMap.get(CASETYPECODEEntry.get(caseTypeCode.caseTypeCode)
          .getCode());
    }

    return hookImpl;
  }

  public CaseTypeCode getCaseTypeCode(long caseID)
    throws AppException, InformationalException {

    final CaseKey caseKey = new CaseKey();
    caseKey.caseID = caseID;

    return CachedCaseHeaderFactory.newInstance().readCaseTypeCode(caseKey);

  }

}
