// Stand-in for the host platform: a datastore schema that is not defined.
package norvora.datastore.impl;

public class NoSuchSchemaException extends Exception {

  public NoSuchSchemaException(String schemaName) {
    super("no datastore schema " + schemaName);
  }
}
