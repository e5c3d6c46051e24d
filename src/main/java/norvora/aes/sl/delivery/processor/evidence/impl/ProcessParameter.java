package norvora.aes.sl.delivery.processor.evidence.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;

/**
 * 
 * 针对解析类型运维， 需要增加一个判断是否一致分享的标记.
 *
 */
public class ProcessParameter {

  /** target evidence object */
  private final Object trgEvidenceObject;

  /** target evidence descriptor object */
  private final EvidenceDescriptorDtls trgEvidenceDescriptorDtls;
  
  /** if or not it is shareing by different case identical evidence type */
  private final boolean isIdenticalShareing;
  
  /**
   * All three values are fixed at construction. The evidence object may be any type.
   */
  public ProcessParameter(Object trgEvidenceObject, EvidenceDescriptorDtls trgEvidenceDescriptorDtls, boolean isIdenticalShareing) {
    super();
    this.trgEvidenceObject = trgEvidenceObject;
    this.trgEvidenceDescriptorDtls = trgEvidenceDescriptorDtls;
    this.isIdenticalShareing = isIdenticalShareing;
  }

  /**
   * Each EvidenceTypeProcess casts this to the type it expects, for example
   * DynamicEvidenceDataDetails in AddressProcessor.
   */
  public Object getTrgEvidenceObject() {
    return trgEvidenceObject;
  }

  public EvidenceDescriptorDtls getTrgEvidenceDescriptorDtls() {
    return trgEvidenceDescriptorDtls;
  }

  public boolean isIdenticalShareing() {
    return isIdenticalShareing;
  }
  
  
}
