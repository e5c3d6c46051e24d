/*
 * Copies attribute values onto a target evidence object as a parsed set action directs, and checks
 * whether a list of existing attribute values already matches what the action would set.
 * getMappedAttributeValue builds each attribute action's value in one of four ways: a plain
 * parameter value, a code-table item, a count of child instances of the source evidence, or a
 * value read from other evidence on the same case. That other evidence must be held by the source
 * evidence's primary or member participant, and the value is converted to the target attribute's
 * data type. process writes each non-null value onto the target, while areValuesSetOnTarget
 * compares the values against the supplied list instead. All state is set in the constructor and
 * is not changed afterwards.
 */
package norvora.aes.sl.delivery.action.processor.impl;

import com.google.inject.Inject;

import norvora.aes.sl.bor.impl.BORSourceEvidence;
import norvora.aes.sl.bor.impl.BORUtil;
import norvora.aes.sl.delivery.processor.impl.DeliveryPlanProcessorUtil;
import norvora.aes.sl.parser.action.impl.AttributeAction;
import norvora.aes.sl.parser.action.impl.LogicallyEquivalentEvidenceAction;
import norvora.aes.sl.parser.action.impl.SetAction;
import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.struct.BusinessObjectEvidenceTypeKey;
import norvora.core.sl.infrastructure.struct.BusinessObjectSummary;
import norvora.core.sl.infrastructure.struct.BusinessObjectSummaryList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidenceAttributeDtls;
import norvora.creole.value.CodeTableItem;
import norvora.evidence.impl.EvidenceAttributeDataDetails;
import norvora.evidence.impl.EvidenceAttributeDataType;
import norvora.evidence.impl.EvidenceAttributeDetails;
import norvora.evidence.impl.EvidenceNature;
import norvora.evidence.impl.EvidenceTypeNature;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class LogicallyEquivalentSetAction {

  /**
   * Keyed by evidence nature, so getEvidenceTypeNatureImpl first turns a case evidence type into
   * its nature before looking it up here; no other method reads this map.
   */
  @Inject
  private Map<EVIDENCENATUREEntry, EvidenceTypeNature> evidenceTypeNatureMap;

  @Inject
  private EvidenceNature evidenceNature;

  @Inject
  private DeliveryPlanProcessorUtil util;
  
  @Inject 
  private BORUtil borUtil;

  /**
   * Evidence the values are derived from; its caseID, evidenceType and relatedID drive the
   * source-case lookup, and COUNT actions count its child instances.
   */
  private final EvidenceDescriptorDtls sourceEvidenceDescriptor;

  /**
   * Evidence object that process writes into and whose attribute metadata convert reads;
   * targetEvidenceType, a case evidence code, gives its type.
   */
  private final Object targetEvidenceObject;

  private final String targetEvidenceType;

  /**
   * Is cast to SetAction by process and areValuesSetOnTarget; when it is null, process does
   * nothing and areValuesSetOnTarget returns true.
   */
  private final LogicallyEquivalentEvidenceAction logicallyEquivalentEvidenceAction;

  public LogicallyEquivalentSetAction(
      EvidenceDescriptorDtls sourceEvidenceDescriptor, Object evidenceObject,
      String evidenceType, LogicallyEquivalentEvidenceAction setAction) {

    // Fills the @Inject fields from the shared injector; nothing else sets util, borUtil or the
    // nature lookups.
    GuiceWrapper.getInjector().injectMembers(this);

    this.sourceEvidenceDescriptor = sourceEvidenceDescriptor;
    this.targetEvidenceObject = evidenceObject;
    this.targetEvidenceType = evidenceType;
    this.logicallyEquivalentEvidenceAction = setAction;
  }

  public void process() throws AppException, InformationalException {

    if (logicallyEquivalentEvidenceAction != null) {
      for (AttributeAction attributeAction : ((SetAction) logicallyEquivalentEvidenceAction)
          .getAttributeAction()) {

        String setAttributeName = attributeAction.getParameterName();
        Object attributeValue = getMappedAttributeValue(attributeAction);

        // A null value, for example from convert when no target attribute or mapping fits, leaves
        // the attribute untouched; the empty string returned by a failed source lookup is not null
        // and is still written.
        if (attributeValue != null) {
          util.getEvidenceTypeNatureImpl(CASEEVIDENCEEntry.get(targetEvidenceType))
              .setEvidenceAttributeValue(targetEvidenceObject, setAttributeName,
                  attributeValue);
        }
      }
    }
  }
  
  public boolean areValuesSetOnTarget(List<EvidenceAttributeDtls> attributes)
    throws AppException, InformationalException {
    
    // Stays true when there is no action or it has no attribute actions; the first attribute
    // action that fails isMatched turns it false and ends the scan.
    boolean valuesAreSetOnTarget = true;
    int matchedAttributes = 0, populatedValues = 0, matchedValues = 0;
    if (logicallyEquivalentEvidenceAction != null) {
      for (AttributeAction attributeAction : ((SetAction) logicallyEquivalentEvidenceAction)
          .getAttributeAction()) {
        
        String attributeName = attributeAction.getParameterName();
        // Counters are reset for each attribute action, so each action is judged only against
        // entries carrying its own parameter name.
        matchedAttributes = 0;
        populatedValues = 0;
        matchedValues = 0;
        Object attributeValue = getMappedAttributeValue(attributeAction);
        for(EvidenceAttributeDtls entry : attributes){

          // With a non-blank instance count type, an entry must hold exactly the mapped value;
          // otherwise it only needs to be non-blank. Within one action, entries that share its
          // name all take the same branch, so either matchedValues or populatedValues can be
          // counted, never both.
          if(entry.name.equals(attributeName) && attributeAction.getInstanceCountType() != null && attributeAction.getInstanceCountType().trim().length() > 0){
            matchedAttributes++;
            if(attributeValue instanceof CodeTableItem){
        
              // Code-table items are compared by their code string against the stored value.
              if(entry.value.equals(((CodeTableItem)(attributeValue)).code())){
              matchedValues++;
              }
            
            }else if(attributeValue instanceof Integer){
            
              // Integer values are compared numerically; a stored value that is not a whole number
              // makes parseInt throw NumberFormatException.
              if(Integer.parseInt(entry.value) == (Integer)(attributeValue)){
              matchedValues++;
              }
            }else if(entry.value.equals(attributeValue)){
            
            matchedValues++;
            }
          }else if(entry.name.equals(attributeName)){
            matchedAttributes++;
            // Any non-whitespace value counts as set, whatever it is.
            if(entry.value.trim().length() > 0){
          
              populatedValues++;
            }
          }
        }
        if(!isMatched(matchedAttributes, matchedValues, populatedValues)){
          
          valuesAreSetOnTarget = false;
          break;
        }
      }
    }
    return valuesAreSetOnTarget;
  }
  
  /**
   * Requires at least one entry with the attribute name, and either every such entry matched the
   * value or every such entry is populated. Example: three named entries, two equal to the value,
   * give 3 == 2 false and 3 == 0 false, so the action is not matched; with all three equal it is
   * matched.
   */
  boolean isMatched(int matchedAttributes, int matchedValues, int populatedValues){
    
    return matchedAttributes > 0 && 
        (matchedAttributes == matchedValues || matchedAttributes == populatedValues);
  }
  

  /**
   * Gets attribute value for mapping
   * 
   * Executes attribute specific processing and builds appropriate value for mapping.
   * 
   * @param attributeAction
   * @return Object 
   * @throws AppException 
   * @throws InformationalException 
   */
  Object getMappedAttributeValue(AttributeAction attributeAction)
      throws AppException, InformationalException {

    Object setAttributeValue;

    // Parameter types compare case-insensitively; any other type, including null, falls through to
    // the raw parameter value.
    if ("COUNT".equalsIgnoreCase(attributeAction.getParameterType())) {

      setAttributeValue = util.countParentEvidenceChildInstance(
          sourceEvidenceDescriptor,
          attributeAction.getInstanceCountType());

    } else if ("CODETABLE"
        .equalsIgnoreCase(attributeAction.getParameterType())) {

      return new CodeTableItem(attributeAction.getParameterTableName(),
          attributeAction.getParameterValue());

    } else if ("SOURCECASELOOKUP"
        .equalsIgnoreCase(attributeAction.getParameterType())) {
      
      // The source evidence's primary or member participant anchors the lookup; 0 means there is
      // none, so no other evidence can be matched to it.
      long srcEvidenceParticipantRoleID = findEvidenceParticipantRoleID(sourceEvidenceDescriptor.evidenceType,
          sourceEvidenceDescriptor.relatedID);
      
      if(srcEvidenceParticipantRoleID == 0){
        return "";
      }
      // The parameter value names the evidence type to read the source attribute from.
      final EvidenceDescriptorDtls sourceDescriptor = getSourceEvidenceDescriptorDtls(attributeAction, srcEvidenceParticipantRoleID);
      
      // A non-empty value under the empty key in the parameter mappings acts as a default. The
      // lookup then reaches convert even without source evidence or a source value, and convert
      // looks up the empty srcValue under that same key.
      if(sourceDescriptor == null && !mapContainsEmptyKeyWithValue(attributeAction)){
        return "";
      }
      
      String srcValue = "";
      if(sourceDescriptor != null){
        srcValue = getSourceValue(attributeAction, sourceDescriptor);
      }
      
      if(srcValue.isEmpty() && !mapContainsEmptyKeyWithValue(attributeAction)){
        return "";
      }
      
      // May yield null, which process treats as nothing to set.
      setAttributeValue = convert(attributeAction, srcValue);
      
    } else {
      setAttributeValue = attributeAction.getParameterValue();
    }
    

    return setAttributeValue;
  }
  
  String getSourceValue(AttributeAction attributeAction, EvidenceDescriptorDtls sourceDescriptor)
      throws AppException, InformationalException {

    // Stays empty when the source attribute is absent from the attribute map.
    String srcValue = "";
    final BORSourceEvidence borEvidence = new BORSourceEvidence(sourceDescriptor, 0L);
    final Map<String, String> srcMap = borEvidence.getAttributeMap();
    final Set<String> srcMapKeys = srcMap.keySet();
    for(String srcMapKey:srcMapKeys){
      // Keys are matched exactly and case-sensitively against the action's source attribute.
      if(srcMapKey.equals(attributeAction.getSourceAttribute())){
        srcValue = srcMap.get(srcMapKey);
        break;
      }
    }
    
    return srcValue;
  }
  
  boolean mapContainsEmptyKeyWithValue(AttributeAction attributeAction){

    boolean blankKeyHasAValue = false;
    final Map<String, String> paramMappings = attributeAction.getParamMappings();
    final Set<String> keys = paramMappings.keySet();
    for(String key : keys){
      
      // Only the empty key counts, and only when it maps to a non-empty value.
      if(key.isEmpty() && !paramMappings.get(key).isEmpty()){
        blankKeyHasAValue = true;
        break;
      }
    }
    return blankKeyHasAValue;
  }
  
  EvidenceDescriptorDtls getSourceEvidenceDescriptorDtls(AttributeAction attributeAction, long srcEvidenceParticipantRoleID)
      throws AppException, InformationalException {

    //Optimization if we're still in the same evidence type we don't need to re-read the evidence descriptor again
    if(sourceEvidenceDescriptor.evidenceType.equals(attributeAction.getParameterValue())){
      // Returned without checking its participant or status, unlike the search below.
      return sourceEvidenceDescriptor;
    }else{
      
      EvidenceDescriptorDtls srcEvidenceDescriptor = null;
      final BusinessObjectEvidenceTypeKey summaryKey = new BusinessObjectEvidenceTypeKey();
      summaryKey.caseID = sourceEvidenceDescriptor.caseID;
      // The search covers only the same case as the source evidence.
      summaryKey.evidenceType = attributeAction.getParameterValue();
      
      //Reads BusinessObjectSummaryList and returns results based on BusinessObjectEvidenceTypeKey
      final BusinessObjectSummaryList summaryList = EvidenceControllerFactory.newInstance()
          .listBusinessObjectsForEvidenceType(summaryKey);
      
      //Picks the first active business object related to the same participant
      for(BusinessObjectSummary dtls:summaryList.dtls){
        
        // Each candidate costs a participant lookup. When none qualifies the method returns null,
        // which getMappedAttributeValue treats as missing source evidence.
        if(findEvidenceParticipantRoleID(dtls.evidenceType, Long.valueOf(dtls.relatedIDOpt)) == srcEvidenceParticipantRoleID
            && dtls.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)){
         
          srcEvidenceDescriptor = getSourceDescriptor(dtls);
          break;
        }
      }
  
      return srcEvidenceDescriptor;
    }
  }
  
  EvidenceDescriptorDtls getSourceDescriptor(BusinessObjectSummary key)
  throws AppException, InformationalException {

    // The descriptor is found by the summary's evidence type and optional related ID.
    final RelatedIDAndEvidenceTypeKey relatedIDAndEvidenceTypeKey = new RelatedIDAndEvidenceTypeKey();
    relatedIDAndEvidenceTypeKey.evidenceType = key.evidenceType;
    relatedIDAndEvidenceTypeKey.relatedID = key.relatedIDOpt;

    //Returns evidence dec for a key of evidence type and related object ID
    return EvidenceDescriptorFactory.newInstance()
        .readByRelatedIDAndType(relatedIDAndEvidenceTypeKey);
  }
  
  Object convert(AttributeAction attributeAction, String srcValue)
      throws AppException, InformationalException {
    
    final Map<String, String> paramMappings = attributeAction.getParamMappings();
    final EvidenceAttributeDataDetails targetDataDetails = getEvidenceAttributeDataDetails(
    targetEvidenceType, targetEvidenceObject);
    final Map<String, EvidenceAttributeDetails> targetMap = targetDataDetails.getEvidenceAttributeMap();
    final Set<Map.Entry<String, EvidenceAttributeDetails>> targetMapEntries = targetMap.entrySet();
    // Scans the target's attribute metadata for the entry named by the parameter name; only
    // BOOLEAN and STRING data types produce a value.
    for(Map.Entry<String,EvidenceAttributeDetails> entry :targetMapEntries){
      if(entry.getKey().equals(attributeAction.getParameterName())
          && entry.getValue().getDomain().getDataType().equals(EvidenceAttributeDataType.BOOLEAN.getDataType())){
        // Boolean.valueOf is true only for "true" ignoring case, so an empty or any other source
        // value becomes false.
        return Boolean.valueOf(srcValue);
      }else if(entry.getKey().equals(attributeAction.getParameterName())
          && entry.getValue().getDomain().getDataType().equals(EvidenceAttributeDataType.STRING.getDataType())
          && paramMappings.get(srcValue) != null ){
        // A string attribute gets the source value translated through the parameter mappings into
        // a code of the action's code table. Example: mappings {"Y"→"C1"} and source "Y" give an
        // item of that table with code "C1"; an empty source uses the empty-key default.
        return new CodeTableItem(attributeAction.getParameterTableName(), paramMappings.get(srcValue));
      }

    }
    
    // Null when the attribute is missing, has another data type, or has no mapping for the source
    // value.
    return null;
  }
  
  Long findEvidenceParticipantRoleID(String evidenceType, Long evidenceID) throws AppException, InformationalException{
    
    final EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = evidenceID;
    evidenceKey.evidenceType = evidenceType;
    
    final CaseParticipantRoleDtlsList evidenceRelatedCPRs = 
        borUtil.readCaseParticipantsRelatedToEvidence(evidenceKey);
    
    // 0 signals no primary or member participant; callers compare against it.
    long evidenceParticipantRoleID = 0L;
    for(CaseParticipantRoleDtls cpr : evidenceRelatedCPRs.dtls){
      
      // The first role of either type wins, in the order the roles are read.
      if(cpr.typeCode.equals(CASEPARTICIPANTROLETYPE.PRIMARY) || cpr.typeCode.equals(CASEPARTICIPANTROLETYPE.MEMBER)){
        evidenceParticipantRoleID = cpr.participantRoleID;
        break;
      }
    }
    
    return evidenceParticipantRoleID;
  }
  
  /**
   * 
   * Util method to retrieve EvidenceAttributeDataDetails for an EvidenceType
   * 
   * @return EvidenceAttributeDataDetails
   * @throws AppException
   * @throws InformationalException
   */
  public EvidenceAttributeDataDetails getEvidenceAttributeDataDetails(
      String evidenceTypeCode, Object evidenceObject) throws AppException, InformationalException {
    // Reads the attribute names, values and domains of the given evidence object through its
    // type's nature implementation.
    EvidenceTypeNature evidenceTypeNature = getEvidenceTypeNatureImpl(
        CASEEVIDENCEEntry.get(evidenceTypeCode));
    return evidenceTypeNature.readEvidenceAttributes(evidenceObject);
  }

  public EvidenceTypeNature getEvidenceTypeNatureImpl(
      CASEEVIDENCEEntry evidenceType) throws AppException,
      InformationalException {
    // Two-step lookup: case evidence type to evidence nature, then nature to its implementation in
    // the injected map.
    return evidenceTypeNatureMap.get(evidenceNature
        .getEvidenceNatureCode(evidenceType));
  }
}
