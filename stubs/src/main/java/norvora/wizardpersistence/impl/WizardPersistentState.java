// Stand-in for the host platform: wizard state, structs kept under a generated key between calls.
package norvora.wizardpersistence.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import norvora.util.dataaccess.HostDatabase;
import norvora.util.exception.DatabaseException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.type.struct.Struct;

/**
 * Each struct is kept as a serialized copy in the host table WizardPersistentState (key
 * wizardStateID, generated), so later changes to the caller's object are not stored until modify,
 * and a run can find the key with SQL.
 */
public class WizardPersistentState {

  public long create(Struct state) {
    try (PreparedStatement insert = HostDatabase.getConnection().prepareStatement(
      "INSERT INTO WizardPersistentState (state) VALUES (?)", Statement.RETURN_GENERATED_KEYS)) {
      insert.setBytes(1, serialize(state));
      insert.executeUpdate();
      try (ResultSet keys = insert.getGeneratedKeys()) {
        keys.next();
        return keys.getLong(1);
      }
    } catch (SQLException e) {
      throw new DatabaseException(e.getMessage(), e);
    }
  }

  public Object read(long key) throws RecordNotFoundException {
    try (PreparedStatement select = HostDatabase.getConnection().prepareStatement(
      "SELECT state FROM WizardPersistentState WHERE wizardStateID = ?")) {
      select.setLong(1, key);
      try (ResultSet row = select.executeQuery()) {
        if (!row.next()) {
          throw new RecordNotFoundException("WizardPersistentState");
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(row.getBytes(1)))) {
          return in.readObject();
        }
      }
    } catch (SQLException | IOException | ClassNotFoundException e) {
      throw new DatabaseException(e.getMessage(), e);
    }
  }

  public void modify(long key, Struct state) throws RecordNotFoundException {
    try (PreparedStatement update = HostDatabase.getConnection().prepareStatement(
      "UPDATE WizardPersistentState SET state = ? WHERE wizardStateID = ?")) {
      update.setBytes(1, serialize(state));
      update.setLong(2, key);
      if (update.executeUpdate() == 0) {
        throw new RecordNotFoundException("WizardPersistentState");
      }
    } catch (SQLException e) {
      throw new DatabaseException(e.getMessage(), e);
    }
  }

  private static byte[] serialize(Struct state) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(state);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return bytes.toByteArray();
  }
}
