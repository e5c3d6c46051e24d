// Stand-in for the host platform: the list behind a *List struct's dtls field.
package norvora.util.type.struct;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class StructList<T> extends ArrayList<T> {

  private final Class<T> elementClass;

  public StructList(Class<T> elementClass) {
    this.elementClass = elementClass;
  }

  public void addRef(T element) {
    add(element);
  }

  public T item(int index) {
    return get(index);
  }

  @SuppressWarnings("unchecked")
  public T[] items() {
    return toArray((T[]) Array.newInstance(elementClass, size()));
  }
}
