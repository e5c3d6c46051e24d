// Stand-in for the host platform: makes the participant search service.
package norvora.core.sl.fact;

public final class ParticipantSearchFactory {

  private ParticipantSearchFactory() {
  }

  public static norvora.core.sl.intf.ParticipantSearch newInstance() {
    return new norvora.core.sl.impl.ParticipantSearch();
  }
}
