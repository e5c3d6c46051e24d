// Stand-in for the host platform: base of every struct; plain public fields.
package norvora.util.type.struct;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class Struct<T> implements Serializable {

  /** Copies every public field of the same name (and an assignable type) from another struct. */
  public void assign(Object other) {
    if (other == null) {
      return;
    }
    for (Field target : getClass().getFields()) {
      if (Modifier.isStatic(target.getModifiers())) {
        continue;
      }
      try {
        Field source = other.getClass().getField(target.getName());
        if (Modifier.isStatic(source.getModifiers())) {
          continue;
        }
        Object value = source.get(other);
        if (value instanceof Struct && target.get(this) instanceof Struct) {
          ((Struct) target.get(this)).assign(value);
        } else if (value != null && target.getType().isAssignableFrom(source.getType())
          || target.getType().isPrimitive() && target.getType() == source.getType()) {
          target.set(this, value);
        }
      } catch (NoSuchFieldException e) {
        // no field of that name: left as it is
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
