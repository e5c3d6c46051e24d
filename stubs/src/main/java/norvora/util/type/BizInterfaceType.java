// Stand-in for the host platform: the kinds of BizInterface.
package norvora.util.type;

public enum BizInterfaceType {
  ENTITY, FACADE, PROCESS
}
