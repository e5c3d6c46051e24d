package norvora.aes.sl.bor.resolver.impl;

import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Links run in sequence against one shared output. In the shown implementations isRequired returns
 * true only while the action is the empty string, so the first link to set an action settles the
 * decision.
 */
@AccessLevel(AccessLevelType.INTERNAL)
/**
 * Resolver Chain Link
 */
public interface ResolverChainLink {

  /**
   * Determines if the resolver is required to get the output. Either may not be
   * required as each has appropriate filters and once a previous link - at an
   * earlier stage in the resolver chain - has produced an action, then do not
   * attempt to re-try the subsequent link as a decision has been made.
   * 
   * @param resolverParameter
   * @param output
   * @return boolean
   * @throws AppException
   * @throws InformationalException
   */
  public boolean isRequired(final ResolveParameter resolverParameter,
    final EvidenceRecordResolverOutput output)
    throws AppException,
      InformationalException;

  /**
   * Resolve the recommended action by the link.
   * 
   * @param resolverParameter
   * @param output
   * @throws AppException
   * @throws InformationalException
   */
  public void resolve(final ResolveParameter resolverParameter,
    final EvidenceRecordResolverOutput output)
    throws AppException,
      InformationalException;

}
