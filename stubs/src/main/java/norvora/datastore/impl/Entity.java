// Stand-in for the host platform: one datastore entity and its attributes.
package norvora.datastore.impl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import norvora.util.dataaccess.HostDatabase;
import norvora.util.exception.DatabaseException;

public class Entity {

  private final long entityID;

  private final List<String> attributeNames;

  private final Map<String, String> attributes;

  Entity(long entityID, List<String> attributeNames, Map<String, String> attributes) {
    this.entityID = entityID;
    this.attributeNames = attributeNames;
    this.attributes = attributes;
  }

  /** The attribute's value; "" for an attribute of the schema that was not set. */
  public String getAttribute(String name) {
    if (!attributeNames.contains(name)) {
      throw new IllegalArgumentException("no datastore attribute " + name);
    }
    return attributes.getOrDefault(name, "");
  }

  /** Deletes the entity, in the current transaction. */
  public void delete() {
    try (PreparedStatement statement =
      HostDatabase.getConnection().prepareStatement("DELETE FROM DatastoreEntity WHERE entityID = ?")) {
      statement.setLong(1, entityID);
      statement.executeUpdate();
    } catch (SQLException e) {
      throw new DatabaseException("cannot delete a datastore entity", e);
    }
  }
}
