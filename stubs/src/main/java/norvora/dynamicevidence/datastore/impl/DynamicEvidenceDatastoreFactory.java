// Stand-in for the host platform: the factory of the dynamic evidence store.
package norvora.dynamicevidence.datastore.impl;

public final class DynamicEvidenceDatastoreFactory {

  private DynamicEvidenceDatastoreFactory() {
  }

  public static DynamicEvidenceDatastore newDatastoreInstance() {
    return new DynamicEvidenceDatastore();
  }
}
