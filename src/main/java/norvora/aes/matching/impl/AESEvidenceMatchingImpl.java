package norvora.aes.matching.impl;

import norvora.aes.sl.entity.fact.AESMatchedEvidenceFactory;
import norvora.aes.sl.entity.intf.AESMatchedEvidence;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.aes.sl.entity.struct.MatchedID;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.UniqueID;

/**
 * Each match row ties a correction set and case pair to a matched ID. All rows with the same
 * matched ID form one matched set.
 */
public class AESEvidenceMatchingImpl implements AESEvidenceMatching {

  @Override
  public boolean isMatched(CorrectionSetIDCaseID source,
    CorrectionSetIDCaseID target)
    throws AppException, InformationalException {

    // Only the source's case and correction set are copied into the lookup key.
    CorrectionSetIDCaseID matchKey = new CorrectionSetIDCaseID();
    matchKey.caseID = source.caseID;
    matchKey.correctionSetID = source.correctionSetID;

    AESMatchedEvidence aesMatchedEvidence = AESMatchedEvidenceFactory
      .newInstance();

    AESMatchedEvidenceDtlsList list = aesMatchedEvidence
      .searchMatchedByCorrectionSetIDAndCaseID(matchKey);

    boolean matchFound = false;

    // The source can sit in several matched sets. A match in any of them is enough, so each set's
    // members are scanned for the target.
    for (AESMatchedEvidenceDtls dtls : list.dtls) {

      MatchedID matchedID = new MatchedID();
      matchedID.matchedID = dtls.matchedID;

      AESMatchedEvidenceDtlsList dtlsList = aesMatchedEvidence
        .searchByMatchedID(matchedID);

      for (AESMatchedEvidenceDtls innerDtls : dtlsList.dtls) {
        // Both fields must agree: correctionSetID by equals and caseID by ==. If source and target
        // are the same evidence and it has a row, this reports a match, since the source is a
        // member of its own set.
        if (innerDtls.correctionSetID.equals(target.correctionSetID)
          && innerDtls.caseID == target.caseID) {
          matchFound = true;
          break;
        }
      }

      // Stops the outer scan once the inner loop has found the target.
      if (matchFound) {
        break;
      }

    }

    return matchFound;
  }

  /**
   * Get the related ID that two matched pieces of evidence have
   * in common.
   */
  public long getMatchedID(CorrectionSetIDCaseID source)
    throws AppException, InformationalException {

    CorrectionSetIDCaseID matchKey = new CorrectionSetIDCaseID();
    matchKey.caseID = source.caseID;
    matchKey.correctionSetID = source.correctionSetID;

    AESMatchedEvidence aesMatchedEvidence = AESMatchedEvidenceFactory
      .newInstance();

    AESMatchedEvidenceDtlsList list = aesMatchedEvidence
      .searchMatchedByCorrectionSetIDAndCaseID(matchKey);

    // Only the first row's matched ID is returned. Any other sets this evidence belongs to are
    // ignored.
    if (!list.dtls.isEmpty()) {
      return list.dtls.get(0).matchedID;
    } else {
      // Zero stands for "in no matched set". createMatch relies on this to decide whether to
      // create a new set.
      return 0;
    }
  }

  @Override
  public void createMatch(CorrectionSetIDCaseID source,
    CorrectionSetIDCaseID target)
    throws AppException, InformationalException {

    // This guard keeps repeated calls for the same pair from inserting duplicate rows.
    if (isMatched(source, target)) {
      return;
    }

    long sourceMatchedID = getMatchedID(source);

    long targetMatchedID = getMatchedID(target);

    // When neither side has a row, a new set is created holding both pieces.
    if (sourceMatchedID == 0 && targetMatchedID == 0) {
      // if no match table entries exist for source
      // and target

      matchItems(source, target);

    } else {

      // if at least one of the source or target
      // has a match id already

      if (targetMatchedID != 0) {
        // if target is present in match table

        // insert source into the match table

        AESMatchedEvidenceDtls sourceMatch = new AESMatchedEvidenceDtls();

        sourceMatch.caseID = source.caseID;
        sourceMatch.correctionSetID = source.correctionSetID;

        // addToMatchedSet assigns the set ID itself, so this assignment is overwritten with the
        // same value.
        sourceMatch.matchedID = targetMatchedID;
        addToMatchedSet(targetMatchedID, sourceMatch);
      }

      // This also runs when the target had a set ID. If the two already belong to different sets,
      // each joins the other's set and the two sets are not merged.
      if (sourceMatchedID != 0) {
        // if source is present in match table

        AESMatchedEvidenceDtls targetMatch = new AESMatchedEvidenceDtls();

        targetMatch.caseID = target.caseID;
        targetMatch.correctionSetID = target.correctionSetID;

        targetMatch.matchedID = sourceMatchedID;

        addToMatchedSet(sourceMatchedID, targetMatch);
      }

    }
  }

  /**
   * Matches two pieces of evidence under a newly generated matched ID.
   *
   * @param source First piece of evidence
   * @param target Second piece of evidence
   * @throws AppException
   * @throws InformationalException
   */
  void matchItems(CorrectionSetIDCaseID source, CorrectionSetIDCaseID target)
    throws AppException, InformationalException {

    AESMatchedEvidence matchedEvidenceObj = AESMatchedEvidenceFactory
      .newInstance();

    AESMatchedEvidenceDtls sourceMatch = new AESMatchedEvidenceDtls();
    AESMatchedEvidenceDtls targetMatch = new AESMatchedEvidenceDtls();

    // Both rows get this fresh ID, which puts the pair into a set of their own.
    long matchedID = UniqueID.nextUniqueID();

    // assign details of source into the dtls
    // to be added to the match table
    sourceMatch.caseID = source.caseID;
    sourceMatch.correctionSetID = source.correctionSetID;

    // populate the shared matchedID
    sourceMatch.matchedID = matchedID;

    // assign details of target into the dtls
    // to be added to the match table
    targetMatch.caseID = target.caseID;
    targetMatch.correctionSetID = target.correctionSetID;

    // populate the shared matchedID
    targetMatch.matchedID = matchedID;

    // insert into the match table
    matchedEvidenceObj.insert(sourceMatch);
    matchedEvidenceObj.insert(targetMatch);
  }

  /**
   * A matched set is a set of evidences that are matched because they have
   * the same matched ID in common. This method gets the matched set ID that is available.
   *
   * @param source
   * @param target
   * @return the source's matched ID if present, otherwise the target's
   * @throws AppException
   * @throws InformationalException
   */
  long getAvailableMatchedSetID(CorrectionSetIDCaseID source,
    CorrectionSetIDCaseID target) throws AppException, InformationalException {

    // The source's set is preferred. The result is 0 when neither side has a row.
    long sourceMatchedID = getMatchedID(source);
    long targetMatchedID = getMatchedID(target);

    long matchedID = 0;

    if (sourceMatchedID != 0) {
      matchedID = sourceMatchedID;
    } else {
      matchedID = targetMatchedID;
    }

    return matchedID;
  }

  public void addToMatchedSet(Long setID, AESMatchedEvidenceDtls targetMatch)
    throws AppException, InformationalException {

    // setID replaces any matchedID already on the details before the row is inserted.
    targetMatch.matchedID = setID;
    AESMatchedEvidenceFactory.newInstance().insert(targetMatch);

  }
}
