// Stand-in for the host platform: wizard state, structs kept under a generated key between calls.
package norvora.wizardpersistence.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.type.struct.Struct;

/** Each struct is kept as a serialized copy, so later changes to the caller's object are not stored until modify. */
public class WizardPersistentState {

  private static final Map<Long, byte[]> STORE = new ConcurrentHashMap<>();

  private static final AtomicLong NEXT_KEY = new AtomicLong();

  public long create(Struct state) {
    long key = NEXT_KEY.incrementAndGet();
    STORE.put(key, serialize(state));
    return key;
  }

  public Object read(long key) throws RecordNotFoundException {
    byte[] state = STORE.get(key);
    if (state == null) {
      throw new RecordNotFoundException("WizardPersistentState");
    }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(state))) {
      return in.readObject();
    } catch (IOException | ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  public void modify(long key, Struct state) throws RecordNotFoundException {
    if (STORE.replace(key, serialize(state)) == null) {
      throw new RecordNotFoundException("WizardPersistentState");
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
