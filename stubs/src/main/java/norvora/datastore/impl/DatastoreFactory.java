// Stand-in for the host platform: opens datastores; schemas are the class path resources datastore/<schema>.properties.
package norvora.datastore.impl;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import norvora.util.dataaccess.HostDatabase;
import norvora.util.exception.DatabaseException;

/**
 * A schema resource names its attributes: {@code attributes=<name>,<name>,...}. Entities are rows
 * of the table DatastoreEntity (their attributes as a JSON object), so they follow the transaction.
 */
public class DatastoreFactory {

  public static DatastoreFactory newInstance() {
    return new DatastoreFactory();
  }

  public Datastore openDatastore(String schemaName) throws NoSuchSchemaException {
    return new Datastore(schemaName, attributeNames(schemaName));
  }

  /**
   * Stand-in API for the runner: stores a new entity of the schema with the given attributes
   * (each must be one of the schema's) in the current transaction and returns its ID.
   */
  public static long createEntity(String schemaName, Map<String, String> attributes)
    throws NoSuchSchemaException {
    List<String> names = attributeNames(schemaName);
    for (String name : attributes.keySet()) {
      if (!names.contains(name)) {
        throw new IllegalArgumentException("schema " + schemaName + " has no attribute " + name);
      }
    }
    try (PreparedStatement statement = HostDatabase.getConnection().prepareStatement(
      "INSERT INTO DatastoreEntity (schemaName, attributes) VALUES (?, ?)", Statement.RETURN_GENERATED_KEYS)) {
      statement.setString(1, schemaName);
      statement.setString(2, new Gson().toJson(attributes));
      statement.executeUpdate();
      try (ResultSet keys = statement.getGeneratedKeys()) {
        keys.next();
        return keys.getLong(1);
      }
    } catch (SQLException e) {
      throw new DatabaseException("cannot store a datastore entity", e);
    }
  }

  private static List<String> attributeNames(String schemaName) throws NoSuchSchemaException {
    Properties schema = new Properties();
    try (InputStream in = DatastoreFactory.class.getClassLoader()
      .getResourceAsStream("datastore/" + schemaName + ".properties")) {
      if (in == null) {
        throw new NoSuchSchemaException(schemaName);
      }
      schema.load(in);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return Arrays.asList(schema.getProperty("attributes", "").trim().split("\\s*,\\s*"));
  }
}
