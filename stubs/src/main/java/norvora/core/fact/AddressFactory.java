// Stand-in for the host platform: makes the address entity.
package norvora.core.fact;

public final class AddressFactory {

  private AddressFactory() {
  }

  public static norvora.core.intf.Address newInstance() {
    return new norvora.core.impl.Address();
  }
}
