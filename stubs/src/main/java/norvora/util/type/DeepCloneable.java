// Stand-in for the host platform: a value that can copy itself deeply.
package norvora.util.type;

public interface DeepCloneable {
}
