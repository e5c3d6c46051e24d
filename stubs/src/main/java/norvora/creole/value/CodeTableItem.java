// Stand-in for the host platform: a code table value, a code with the name of its table.
package norvora.creole.value;

public record CodeTableItem(String tableName, String code) {
}
