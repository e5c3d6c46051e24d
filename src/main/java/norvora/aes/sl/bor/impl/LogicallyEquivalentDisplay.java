/*
 * Decides whether a logically equivalent rule's Display action applies. Two conditions must hold.
 * The named source attribute must differ from the most recently changed other record in the same
 * correction set or succession. The target evidence must also hold some attribute outside the
 * rule's mapping with a non-default value. isDisplayRequired drives both checks, and the history
 * check runs first, so the target evidence is read only when the attribute has changed.
 */
package norvora.aes.sl.bor.impl;

import com.google.inject.Inject;

import norvora.aes.sl.delivery.processor.impl.DeliveryPlanProcessorUtil;
import norvora.aes.sl.parser.action.impl.LogicallyEquivalentEvidenceAction;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceAttribute;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceRule;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceChangeHistoryDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.creole.value.CodeTableItem;
import norvora.evidence.impl.EvidenceAttributeDataDetails;
import norvora.evidence.impl.EvidenceAttributeDetails;
import norvora.util.dataaccess.NorvoraValueList;
import norvora.util.dataaccess.DynamicDataAccess;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.DateTime;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This class uses source evidence and target evidence to identify whether
 * there are any unmapped fields populated in target evidence
 */
public class LogicallyEquivalentDisplay {

  /**
   * Selects descriptors in the same correction set or succession, other than the current one, that
   * have the listed change types. Rows are ordered by change time, latest first, so the first row
   * is the last changed record.
   */
  private static final String kSQLRetrieveLastChangedEvidenceDescriptor =
    "SELECT evidenceDescriptorID INTO :evidenceDescriptorID"
      + " FROM EVIDENCECHANGEHISTORY WHERE EVIDENCEDESCRIPTORID IN ("
      + "SELECT EVIDENCEDESCRIPTORID FROM EVIDENCEDESCRIPTOR WHERE"
      + " CORRECTIONSETID = :correctionSetID OR SUCCESSIONID = :successionID)"
      + " AND EVIDENCEDESCRIPTORID <>  :evidenceDescriptorID "
      + " AND EVIDENCECHANGEHISTORY.CHANGETYPE IN ('ECT5', 'ECT7')"
      + " ORDER BY CHANGEDATETIME DESC;";

  /**
   * These are target attribute names that the unmapped-field check skips; they are compared by
   * exact, case-sensitive equality.
   */
  private static final String kCOMMENTS = "comments";

  private static final String kVersionNo = "versionNo";

  private static final String kEvidenceID = "evidenceID";

  /**
   * Filled by injectMembers in the constructor, so instances created with new still receive it.
   */
  @Inject
  private DeliveryPlanProcessorUtil deliveryPlanProcessorUtil;

  public LogicallyEquivalentDisplay() {

    // Injecting here lets callers construct this class with new. The target attribute lookup
    // depends on the injected field.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  public boolean isDisplayRequired(BORSourceEvidence srcEvidence,
    BORTargetEvidence trgEvidence, LogicallyEquivalentEvidenceRule rule)
      throws AppException, InformationalException {

    // Only an action keyed "Display" counts, so a rule without one never requires display.
    LogicallyEquivalentEvidenceAction action = rule.getActions().get(
      "Display");

    if (action != null && isAttributeChanged(srcEvidence,
      action.getAttributeName())) {
      return isAnyUnmappedFieldPopulatedWithNonDefaultValue(trgEvidence, rule);
    } else {
      return false;
    }

  }

  /**
   * Returns true if the field name attributeName differs from the previously
   * changed record, false otherwise
   */
  private boolean isAttributeChanged(BOREvidence srcEvidence,
    String attributeName) throws AppException, InformationalException {

    NorvoraValueList<EvidenceChangeHistoryDtls> evChangeHistory = getEvidenceChangeHistory(
      srcEvidence);

    // When there is no other changed record in the correction set or succession, there is nothing
    // to compare, so the attribute counts as unchanged.
    if (evChangeHistory.isEmpty()){
      return false;
    }

    BOREvidence previous = getPreviousRecord(evChangeHistory);

    // equals is called on the source value, so the source attribute map must contain
    // attributeName.
    if (srcEvidence.getAttributeMap().get(attributeName).equals(
      previous.getAttributeMap().get(attributeName))) {
      return false;
    }

    return true;
  }

  private NorvoraValueList<EvidenceChangeHistoryDtls> getEvidenceChangeHistory(
    BOREvidence srcEvidence) throws AppException, InformationalException {

    EvidenceDescriptorDtls desc = srcEvidence.getEvidenceDescriptorDtls();

    // The source descriptor is passed as the parameter struct for the query's named binds. Its own
    // ID is used for both the INTO target and the exclusion, which keeps the source record itself
    // out of the results.
    return DynamicDataAccess.executeNsMulti(
      EvidenceChangeHistoryDtls.class, desc, false,
      kSQLRetrieveLastChangedEvidenceDescriptor);
  }

  private BOREvidence getPreviousRecord(
    NorvoraValueList<EvidenceChangeHistoryDtls> evChangeHistory)
      throws AppException, InformationalException {

    // The rows are ordered latest first, so index 0 is the last change. The list cannot be empty
    // here, because isAttributeChanged returns early when it is.
    EvidenceChangeHistoryDtls lastChange = evChangeHistory.get(0);
    EvidenceDescriptorKey key = new EvidenceDescriptorKey();
    key.evidenceDescriptorID = lastChange.evidenceDescriptorID;

    // The config share case ID is 0 because only this record's attribute map is used.
    return new BORSourceEvidence(EvidenceDescriptorFactory.newInstance().read(key), 0L);

  }

  /**
   * This method returns true if there are any unmapped fields populated with
   * a non default value in target evidence, otherwise false
   */
  private boolean isAnyUnmappedFieldPopulatedWithNonDefaultValue(
    BORTargetEvidence trgEvidence, LogicallyEquivalentEvidenceRule rule)
      throws AppException, InformationalException {

    Map<String, EvidenceAttributeDetails> trgAttribMap = getEvidenceAttributeMap(
      trgEvidence);

    for (Map.Entry<String, EvidenceAttributeDetails> entry : trgAttribMap.entrySet()) {

      // Attributes named as targets in the rule are skipped, with the match ignoring case, so only
      // unmapped attributes can trigger display.
      if (isMappedField(rule, entry.getKey())) {
        continue;
      }

      Object attribValue = entry.getValue().getValue();

      // Skip null values and the comments, evidence ID and version number fields
      if (attribValue == null || kCOMMENTS.equals(entry.getKey()) || kEvidenceID.equals(entry.getKey()) || kVersionNo.equals(entry.getKey())) {
        continue;
      }

      // Each value type has its own default: the code table's default item, the zero date or
      // datetime, an empty string, zero, or false. For example, an Integer 0 is skipped and an
      // Integer 3 returns true. A value of any type not listed here never triggers display.
      if (attribValue instanceof CodeTableItem) {
        if (!isCodeTableAttributeSetToDefaultValue((CodeTableItem) attribValue)) {
          return true;
        }
      } else if (attribValue instanceof Date) {
        if (!Date.kZeroDate.equals(attribValue)) {
          return true;
        }
      } else if (attribValue instanceof DateTime) {
        if (!DateTime.kZeroDateTime.equals(attribValue)) {
          return true;
        }
      } else if (attribValue instanceof String) {
        if (StringUtils.isNotEmpty((String) attribValue)) {
          return true;
        }
      } else if (attribValue instanceof Integer) {
        if (((Integer) attribValue).intValue() != 0) {
          return true;
        }
      } else if (attribValue instanceof Boolean) {
        if (!Boolean.FALSE.equals(attribValue)) {
          return true;
        }
      } else if (attribValue instanceof Float) {
        if (((Float) attribValue).floatValue() != 0) {
          return true;
        }
      } else if (attribValue instanceof Long) {
        if (((Long) attribValue).longValue() != 0) {
          return true;
        }
      } else if (attribValue instanceof Double) {
        if (((Double) attribValue).doubleValue() != 0) {
          return true;
        }
      } else if (attribValue instanceof Short) {
        if (((Short) attribValue).shortValue() != 0) {
          return true;
        }
      }
    }
    return false;
  }

  private Map<String, EvidenceAttributeDetails> getEvidenceAttributeMap(
    BOREvidence borEvidence) throws AppException, InformationalException {

    EvidenceDescriptorDtls desc = borEvidence.getEvidenceDescriptorDtls();
    // Read evidence object
    Object evObj = deliveryPlanProcessorUtil.getEvidenceObject(
      desc.evidenceType, desc.relatedID);

    // Get attribute data details object
    EvidenceAttributeDataDetails evAttribDtls = deliveryPlanProcessorUtil.getEvidenceAttributeDataDetails(
      desc.evidenceType, evObj);

    // The evidence type is set on the details before the attribute map is taken from them.
    evAttribDtls.setEvidenceType(desc.evidenceType);

    return evAttribDtls.getEvidenceAttributeMap();
  }

  private boolean isCodeTableAttributeSetToDefaultValue(
    CodeTableItem codeTableItem) throws AppException, InformationalException {

    // The default item is looked up by table name, so each code-table attribute is compared
    // against the default of its own table.
    String defaultValue = CodeTable.getDefaultItem(codeTableItem.tableName());

    if (codeTableItem.code().equals(defaultValue)) {
      return true;
    }

    return false;
  }

  private boolean isMappedField(LogicallyEquivalentEvidenceRule rule,
    String attribName) {

    // The rule's attribute list is scanned once for every target attribute checked.
    for (LogicallyEquivalentEvidenceAttribute attrib : rule.getLogicallyEquivalentEvidenceAttributeList()) {
      if (attribName.equalsIgnoreCase(attrib.getTargetAttributeName())) {
        return true;
      }

    }
    return false;
  }

}
