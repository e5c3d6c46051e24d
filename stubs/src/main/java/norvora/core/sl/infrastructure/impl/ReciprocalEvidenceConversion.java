// Stand-in for the host platform: the conversion between an evidence record and its reciprocal one, per evidence type.
package norvora.core.sl.infrastructure.impl;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ReciprocalEvidenceConversion {

  long getPrimaryParticipant(Object evidenceObject) throws AppException, InformationalException;

  long getRelatedParticipant(Object evidenceObject) throws AppException, InformationalException;

  boolean matchOriginalAndReciprocal(Object originalObject, Object reciprocalObject)
    throws AppException, InformationalException;
}
