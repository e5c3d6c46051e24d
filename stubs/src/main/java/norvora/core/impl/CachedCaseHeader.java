// Stand-in for the host platform: the cached case header reads; the stand-in reads the table each time.
package norvora.core.impl;

import norvora.core.fact.CaseHeaderFactory;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseTypeCode;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class CachedCaseHeader implements norvora.core.intf.CachedCaseHeader {

  @Override
  public CaseHeaderDtls read(CaseHeaderKey key) throws AppException, InformationalException {
    return CaseHeaderFactory.newInstance().read(key);
  }

  @Override
  public CaseTypeCode readCaseTypeCode(CaseKey key) throws AppException, InformationalException {
    return CaseHeaderFactory.newInstance().readCaseTypeCode(key);
  }
}
