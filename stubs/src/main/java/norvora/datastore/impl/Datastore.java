// Stand-in for the host platform: one datastore schema's entities.
package norvora.datastore.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import norvora.util.dataaccess.HostDatabase;
import norvora.util.exception.DatabaseException;
import norvora.util.exception.RecordNotFoundException;

public class Datastore {

  private final String schemaName;

  private final List<String> attributeNames;

  Datastore(String schemaName, List<String> attributeNames) {
    this.schemaName = schemaName;
    this.attributeNames = attributeNames;
  }

  /** The entity of this schema with that ID; RecordNotFoundException if there is none. */
  public Entity readEntity(long entityID) throws RecordNotFoundException {
    try (PreparedStatement statement = HostDatabase.getConnection().prepareStatement(
      "SELECT attributes FROM DatastoreEntity WHERE entityID = ? AND schemaName = ?")) {
      statement.setLong(1, entityID);
      statement.setString(2, schemaName);
      try (ResultSet row = statement.executeQuery()) {
        if (!row.next()) {
          throw new RecordNotFoundException("DatastoreEntity");
        }
        Map<String, String> attributes =
          new Gson().fromJson(row.getString(1), new TypeToken<Map<String, String>>() {
          }.getType());
        return new Entity(entityID, attributeNames, attributes);
      }
    } catch (SQLException e) {
      throw new DatabaseException("cannot read a datastore entity", e);
    }
  }
}
