package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * One sharing flow, a source and target party pair, represented by its first sharing
 * configuration.
 */
public class SharingConfigFlowDetails extends Struct {

  public long evidenceBrokerConfigID;

  public String sourceCategoryTypeDesc = "";

  public String targetCategoryTypeDesc = "";

  public long sourceID;

  public String sourceType = "";

  public String sourceName = "";

  public long targetID;

  public String targetType = "";

  public String targetName = "";

  public int versionNo;
}
