// Stand-in for the host platform: the access levels of AccessLevel.
package norvora.util.type;

public enum AccessLevelType {
  INTERNAL, EXTERNAL
}
