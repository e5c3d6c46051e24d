/*
 * Marks a method, kept at runtime, whose outerObject class name keys a facade-scope object the
 * interceptor carries over.
 */
package norvora.aes.sl.resilience.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@SuppressWarnings("all")
public @interface AESResilience {
  
  public Class<?> outerObject();
  
  
  
}
