// Stand-in for the host platform: the one implementation of the evidence interface and of evidence comparison for every evidence type.
package norvora.core.sl.infrastructure.impl;

import com.google.gson.Gson;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.evidence.impl.EvidenceAttributeDataType;
import norvora.evidence.impl.EvidenceAttributeDetails;
import norvora.evidence.impl.EvidenceTypeNature;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoCaseIDStatusKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKeyList;
import norvora.core.sl.infrastructure.struct.EvidenceAttributeDtls;
import norvora.core.sl.infrastructure.struct.EvidenceComparisonDtls;
import norvora.core.sl.infrastructure.struct.EvidenceTransferDetails;
import norvora.core.sl.infrastructure.struct.ValidateMode;
import norvora.core.sl.struct.EvidenceCaseKey;
import norvora.core.struct.CaseHeaderKey;
import norvora.creole.value.CodeTableItem;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;
import norvora.util.type.NotFoundIndicator;
import norvora.util.type.UniqueID;
import norvora.util.type.struct.StructJson;

/**
 * Every record, of any evidence type, is a row of the table EvidenceRecord (EvidenceRecordDtls):
 * its evidenceID, its evidenceType, the class of its object and the object as JSON. Its attributes
 * are those EvidenceTypeNature reads: a Date attribute whose name ends in "startDate" or "fromDate"
 * is its start, one ending in "endDate" or "toDate" its end, and long attributes ending in
 * "caseParticipantRoleID" name its case participants. A record of a type has the type of the
 * instance for that type (the key's type is used when it has one); a record is found by its ID.
 */
public class GenericEvidence implements EvidenceInterface, Evidence2Compare {

  private static final String kEntity = "EvidenceRecord";

  private static final Map<String, GenericEvidence> kTypes = new HashMap<>();

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, EvidenceRecordDtls.class, DataAccess.kNoArg2Class, "insert",
    kEntity, "insert", false, null, true, "evidenceID", "", false));

  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    EvidenceRecordDtls.class, EIEvidenceKey.class, DataAccess.kNoArg2Class, "ns", kEntity, "read",
    false, "SELECT * FROM EvidenceRecord WHERE evidenceID = :evidenceID"));

  private static final DataAccess modify$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, EIEvidenceKey.class, EvidenceRecordDtls.class, "nsmodify", kEntity,
    "modify", false, "UPDATE EvidenceRecord SET className = :className, data = :data"
      + " WHERE evidenceID = :evidenceID"));

  private static final Gson kGson = StructJson.builder().create();

  private static final EvidenceTypeNature kNature = new EvidenceTypeNature();

  private final String evidenceType;

  private GenericEvidence(String evidenceType) {
    this.evidenceType = evidenceType;
  }

  /** The one instance for the evidence type. */
  static synchronized GenericEvidence forType(String evidenceType) {
    return kTypes.computeIfAbsent(evidenceType, GenericEvidence::new);
  }

  @Override
  public Object readEvidence(EIEvidenceKey key) throws AppException, InformationalException {
    final EvidenceRecordDtls row = (EvidenceRecordDtls) read$da.execute(null, key, false);
    try {
      return kGson.fromJson(row.data, Class.forName(row.className));
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException("Evidence record " + row.evidenceID + " is of a class "
        + "that does not exist: " + row.className, e);
    }
  }

  @Override
  public EIEvidenceKey insertEvidence(Object evidenceObject, EIEvidenceKey key)
    throws AppException, InformationalException {
    return insert(evidenceObject, key.evidenceType.isEmpty() ? evidenceType : key.evidenceType);
  }

  @Override
  public EIEvidenceKey insertEvidenceOnModify(Object evidenceObject, EIEvidenceKey existingKey,
    EIEvidenceKey key) throws AppException, InformationalException {
    return insert(evidenceObject, !key.evidenceType.isEmpty() ? key.evidenceType
      : !existingKey.evidenceType.isEmpty() ? existingKey.evidenceType : evidenceType);
  }

  private EIEvidenceKey insert(Object evidenceObject, String type)
    throws AppException, InformationalException {
    final EvidenceRecordDtls row = new EvidenceRecordDtls();
    row.evidenceID = UniqueID.nextUniqueID();
    row.evidenceType = type;
    // The object carries its new ID, as the host's generated evidence keys do.
    final Field idField = field(evidenceObject, "evidenceID");
    if (idField != null && idField.getType() == long.class) {
      set(idField, evidenceObject, row.evidenceID);
    }
    row.className = evidenceObject.getClass().getName();
    row.data = kGson.toJson(evidenceObject);
    insert$da.execute(null, row);
    final EIEvidenceKey newKey = new EIEvidenceKey();
    newKey.evidenceID = row.evidenceID;
    newKey.evidenceType = type;
    return newKey;
  }

  @Override
  public void modifyEvidence(EIEvidenceKey key, Object evidenceObject)
    throws AppException, InformationalException {
    final EvidenceRecordDtls row = new EvidenceRecordDtls();
    row.className = evidenceObject.getClass().getName();
    row.data = kGson.toJson(evidenceObject);
    modify$da.execute(null, key, row);
  }

  @Override
  public Date getStartDate(EIEvidenceKey key) throws AppException, InformationalException {
    return startDate(readEvidence(key));
  }

  @Override
  public Date getEndDate(EIEvidenceKey key) throws AppException, InformationalException {
    return endDate(readEvidence(key));
  }

  @Override
  public void setStartDate(Object evidenceObject, Date date) {
    final String start = dateAttribute(evidenceObject, "startdate", "fromdate");
    if (start != null) {
      kNature.setEvidenceAttributeValue(evidenceObject, start, date);
    }
  }

  @Override
  public void setEndDate(Object evidenceObject, Date date) {
    final String end = dateAttribute(evidenceObject, "enddate", "todate");
    if (end != null) {
      kNature.setEvidenceAttributeValue(evidenceObject, end, date);
    }
  }

  Date startDate(Object evidenceObject) {
    return dateValue(evidenceObject, dateAttribute(evidenceObject, "startdate", "fromdate"));
  }

  Date endDate(Object evidenceObject) {
    return dateValue(evidenceObject, dateAttribute(evidenceObject, "enddate", "todate"));
  }

  @Override
  public CaseParticipantRoleDtlsList getCaseParticipantRoles(EIEvidenceKey key)
    throws AppException, InformationalException {
    final CaseParticipantRoleDtlsList result = new CaseParticipantRoleDtlsList();
    for (Map.Entry<String, EvidenceAttributeDetails> attribute
      : attributes(readEvidence(key)).entrySet()) {
      final Object value = attribute.getValue().getValue();
      if (attribute.getKey().toLowerCase(Locale.ROOT).endsWith("caseparticipantroleid")
        && value instanceof Long && (Long) value != 0) {
        final CaseParticipantRoleKey roleKey = new CaseParticipantRoleKey();
        roleKey.caseParticipantRoleID = (Long) value;
        final NotFoundIndicator notFound = new NotFoundIndicator();
        final CaseParticipantRoleDtls role =
          CaseParticipantRoleFactory.newInstance().read(notFound, roleKey);
        if (!notFound.isNotFound()) {
          result.dtls.addRef(role);
        }
      }
    }
    return result;
  }

  /** The record alone. */
  @Override
  public EIEvidenceKeyList selectForValidation(EIEvidenceKey key) {
    final EIEvidenceKeyList result = new EIEvidenceKeyList();
    final EIEvidenceKey selected = new EIEvidenceKey();
    selected.assign(key);
    result.dtls.addRef(selected);
    return result;
  }

  /** The stand-in knows no rules of any evidence type, so nothing fails validation. */
  @Override
  public void validate(EIEvidenceKey key, EIEvidenceKeyList keys, ValidateMode mode) {
  }

  /**
   * The copy on the other case names that case's participants: each case participant role of the
   * copy becomes the same participant's role of the same status on the target case, where it has
   * one: of the same type if there is one.
   */
  @Override
  public void transferEvidence(EvidenceTransferDetails details, CaseHeaderKey fromCaseKey,
    CaseHeaderKey toCaseKey) throws AppException, InformationalException {
    final EIEvidenceKey copyKey = new EIEvidenceKey();
    copyKey.evidenceID = details.toEvidenceID;
    copyKey.evidenceType = details.toEvidenceType;
    final Object copy = readEvidence(copyKey);
    boolean changed = false;
    for (Map.Entry<String, EvidenceAttributeDetails> attribute : attributes(copy).entrySet()) {
      final Object value = attribute.getValue().getValue();
      if (!attribute.getKey().toLowerCase(Locale.ROOT).endsWith("caseparticipantroleid")
        || !(value instanceof Long) || (Long) value == 0) {
        continue;
      }
      final CaseParticipantRoleKey roleKey = new CaseParticipantRoleKey();
      roleKey.caseParticipantRoleID = (Long) value;
      final NotFoundIndicator notFound = new NotFoundIndicator();
      final CaseParticipantRoleDtls role =
        CaseParticipantRoleFactory.newInstance().read(notFound, roleKey);
      if (notFound.isNotFound() || role.caseID == toCaseKey.caseID) {
        continue;
      }
      final CaseParticipantRole_eoCaseIDStatusKey targetKey = new CaseParticipantRole_eoCaseIDStatusKey();
      targetKey.caseID = toCaseKey.caseID;
      targetKey.recordStatus = role.recordStatus;
      Long target = null;
      for (CaseParticipantRoleDtls targetRole
        : CaseParticipantRoleFactory.newInstance().searchByCaseIDStatus(targetKey).dtls) {
        if (targetRole.participantRoleID == role.participantRoleID
          && (target == null || targetRole.typeCode.equals(role.typeCode))) {
          target = targetRole.caseParticipantRoleID;
        }
      }
      if (target != null) {
        kNature.setEvidenceAttributeValue(copy, attribute.getKey(), target);
        changed = true;
      }
    }
    if (changed) {
      modifyEvidence(copyKey, copy);
    }
  }

  /**
   * One attribute for each public field but evidenceID and versionNo (they differ between copies
   * of the same data): the field's name as name and label, its value as text (dates as yyyyMMdd,
   * code table values as their code), and domain SVR_DATE for dates, SVR_STRING otherwise.
   */
  @Override
  public EvidenceComparisonDtls getComparisonData(EvidenceCaseKey key)
    throws AppException, InformationalException {
    final EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = key.evidenceKey.evidenceID;
    evidenceKey.evidenceType = key.evidenceKey.evType;
    return comparisonData(evidenceKey);
  }

  EvidenceComparisonDtls comparisonData(EIEvidenceKey evidenceKey)
    throws AppException, InformationalException {
    final EvidenceComparisonDtls result = new EvidenceComparisonDtls();
    for (Map.Entry<String, EvidenceAttributeDetails> entry
      : attributes(readEvidence(evidenceKey)).entrySet()) {
      final Object value = entry.getValue().getValue();
      if (value == null || entry.getKey().equals("evidenceID")
        || entry.getKey().equals("versionNo")) {
        continue;
      }
      final EvidenceAttributeDtls attribute = new EvidenceAttributeDtls();
      attribute.name = entry.getKey();
      attribute.label = entry.getKey();
      attribute.domain = value instanceof Date ? "SVR_DATE" : "SVR_STRING";
      attribute.value = value instanceof Date ? value.toString().replace("-", "")
        : value instanceof CodeTableItem ? ((CodeTableItem) value).code() : value.toString();
      result.details.addRef(attribute);
    }
    return result;
  }

  /** The record's attributes, as the evidence type nature reads them for either kind of record. */
  private static Map<String, EvidenceAttributeDetails> attributes(Object evidenceObject) {
    return kNature.readEvidenceAttributes(evidenceObject).getEvidenceAttributeMap();
  }

  private static String dateAttribute(Object evidenceObject, String... nameEnds) {
    final Map<String, EvidenceAttributeDetails> attributes = attributes(evidenceObject);
    for (String nameEnd : nameEnds) {
      for (Map.Entry<String, EvidenceAttributeDetails> attribute : attributes.entrySet()) {
        if (attribute.getValue().getDomain() == EvidenceAttributeDataType.DATE
          && attribute.getKey().toLowerCase(Locale.ROOT).endsWith(nameEnd)) {
          return attribute.getKey();
        }
      }
    }
    return null;
  }

  private static Date dateValue(Object evidenceObject, String name) {
    final Object value = name == null ? null : attributes(evidenceObject).get(name).getValue();
    return value instanceof Date ? (Date) value : Date.kZeroDate;
  }

  private static Field field(Object object, String name) {
    try {
      return object.getClass().getField(name);
    } catch (NoSuchFieldException e) {
      return null;
    }
  }

  private static Object get(Field field, Object object) {
    try {
      return field.get(object);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void set(Field field, Object object, Object value) {
    try {
      field.set(object, value);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
