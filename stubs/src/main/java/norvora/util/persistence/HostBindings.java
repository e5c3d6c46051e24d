// Stand-in for the host platform: the host's own bindings, for what the module injects but does not bind.
package norvora.util.persistence;

import com.google.inject.AbstractModule;

public class HostBindings extends AbstractModule {

  @Override
  protected void configure() {
    bindScope(TransactionScope.class, TransactionScope.SCOPE);
  }
}
