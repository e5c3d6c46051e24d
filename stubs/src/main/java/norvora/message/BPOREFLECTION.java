// Stand-in for the host platform: the host's reflection message catalogue.
package norvora.message;

import norvora.util.message.CatEntry;

public final class BPOREFLECTION {

  public static final CatEntry ERR_REFLECTION_CLASS_NOT_FOUND = new CatEntry("norvora.message.BPOREFLECTION", "ERR_REFLECTION_CLASS_NOT_FOUND");

  public static final CatEntry ERR_REFLECTION_NO_SUCH_METHOD = new CatEntry("norvora.message.BPOREFLECTION", "ERR_REFLECTION_NO_SUCH_METHOD");

  public static final CatEntry ERR_ILLEGAL_FUNCTION_ARGUMENTS = new CatEntry("norvora.message.BPOREFLECTION", "ERR_ILLEGAL_FUNCTION_ARGUMENTS");

  public static final CatEntry ERR_BPO_MESSAGE_RETURNED = new CatEntry("norvora.message.BPOREFLECTION", "ERR_BPO_MESSAGE_RETURNED");

  private BPOREFLECTION() {
  }
}
