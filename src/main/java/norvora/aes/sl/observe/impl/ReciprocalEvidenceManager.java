package norvora.aes.sl.observe.impl;

import com.google.inject.Inject;

import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.core.sl.infrastructure.entity.fact.ReciprocalEvidenceLinkFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtls;
import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtlsList;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceKey;
import norvora.core.sl.infrastructure.impl.ReciprocalEvidenceConversion;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

import java.util.Iterator;
import java.util.Map;

/**
 * This class allows filtering based on the logic related to reciprocal
 * evidence.
 */
public class ReciprocalEvidenceManager {

  // Evidence types that have a reciprocal evidence conversion
  @Inject
  private Map<CASEEVIDENCEEntry, ReciprocalEvidenceConversion> reciprocalEvidenceMap;

  /**
   * Fills reciprocalEvidenceMap when the instance is created with new.
   */
  public ReciprocalEvidenceManager() {

    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * 
   * @param descriptors
   * @return
   * @throws AppException
   * @throws InformationalException
   * 
   *  Evaluates the evidence of the list and returns the new filter
   */
  public EvidenceDescriptorDtlsList filter(
    EvidenceDescriptorDtlsList descriptors)
    throws AppException, InformationalException {

    // Generate a copy of the list
    EvidenceDescriptorDtlsList filtering =
      new EvidenceDescriptorDtlsList();

    // Working on a copy keeps the caller's list unchanged by the removals below.
    filtering.dtls.addAll(descriptors.dtls);
    // Matches are only collected during the loop and removed afterwards. Removing while iterating,
    // including the inner scans in isReciprocalRemovable, would throw
    // ConcurrentModificationException.
    Iterator<EvidenceDescriptorDtls> it = filtering.dtls.iterator();
    EvidenceDescriptorDtlsList reciprocalsToBeRemoved =
      new EvidenceDescriptorDtlsList();

    // Analyze each descriptor collecting the removable reciprocals
    while (it.hasNext()) {
      EvidenceDescriptorDtls dtls = it.next();
      boolean isReciprocalEvType =
        reciprocalEvidenceMap.containsKey(CASEEVIDENCEEntry.get(dtls.evidenceType));
      // Every descriptor is tested against the full, unreduced list. If links exist in both
      // directions, both members of a pair can be removed.
      if (isReciprocalEvType && isReciprocalRemovable(dtls, filtering)) {
          reciprocalsToBeRemoved.dtls.add(dtls);
      }
    }
    for (EvidenceDescriptorDtls descriptor : reciprocalsToBeRemoved.dtls) {
      // Removal uses the struct's equals and removes only the first matching entry.
      filtering.dtls.remove(descriptor);
    }
    
    return filtering;
  }

  /**
   * 
   * @param descriptorUnderAnalysis
   * @param filtering
   * @return
   * @throws AppException
   * @throws InformationalException
   * 
   * Gets the reciprocal evidence links of the descriptor and checks the list
   * for a descriptor of the same type matching the link. True if found
   */
  private boolean isReciprocalRemovable(EvidenceDescriptorDtls descriptorUnderAnalysis,
    EvidenceDescriptorDtlsList filtering)
    throws AppException, InformationalException {

    SharedInstanceKey key = new SharedInstanceKey();
    key.sharedInstanceID = descriptorUnderAnalysis.sharedInstanceID;
    ReciprocalEvidenceLinkDtlsList reciprocal = ReciprocalEvidenceLinkFactory
      .newInstance()
      .searchBySharedInstance(key);
    if (!reciprocal.dtls.isEmpty()) {
      for (ReciprocalEvidenceLinkDtls reciprocalDtls: reciprocal.dtls) {
        // the descriptorUnderAnalysis is a reciprocal. check if the other exists
        if (reciprocalDtls.recSharedInstanceID == descriptorUnderAnalysis.sharedInstanceID) {
          for (EvidenceDescriptorDtls descriptor : filtering.dtls) {
            // The partner must have the same evidence type and the link's other shared instance
            // ID.
            if (descriptorUnderAnalysis.evidenceType
              .equals(descriptor.evidenceType)
              && descriptor.sharedInstanceID == reciprocalDtls.sharedInstanceID){
              return true; 
            }
          }
        }
      }
    }

    // Also returned when the shared instance has no reciprocal links at all.
    return false;
  }
}
