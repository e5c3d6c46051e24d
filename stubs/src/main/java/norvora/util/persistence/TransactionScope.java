// Stand-in for the host platform: the Guice scope of one transaction.
package norvora.util.persistence;

import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.Scope;
import com.google.inject.ScopeAnnotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import norvora.util.transaction.TransactionInfo;

/**
 * One instance per transaction. The instance is kept as a facade-scope object of the current
 * transaction under the name of its class, so code that carries a facade-scope object into a
 * nested transaction (under that class name) carries the scoped instance with it.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@ScopeAnnotation
public @interface TransactionScope {

  /** The scope implementation, bound to this annotation by HostBindings. */
  Scope SCOPE = new Scope() {

    @Override
    public <T> Provider<T> scope(Key<T> key, Provider<T> unscoped) {
      final String name = key.getTypeLiteral().getType().getTypeName();
      return () -> {
        Object instance = TransactionInfo.getFacadeScopeObject(name);
        if (instance == null) {
          instance = unscoped.get();
          TransactionInfo.setFacadeScopeObject(name, instance);
        }
        @SuppressWarnings("unchecked")
        T scoped = (T) instance;
        return scoped;
      };
    }

    @Override
    public String toString() {
      return "TransactionScope";
    }
  };
}
