package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreTransportationNetworkDataset;

/**
 * Represents a transportation network dataset that exists in a geodatabase.
 */
public final class TransportationNetworkDataset implements GeodatabaseDataset {

  private final CoreTransportationNetworkDataset mCoreTransportationNetworkDataset;

  /**
   * Filled on the first getGeodatabase call and reused after that.
   */
  private Geodatabase mGeodatabase = null;

  private TransportationNetworkDataset(CoreTransportationNetworkDataset coreTransportationNetworkDataset) {
    mCoreTransportationNetworkDataset = coreTransportationNetworkDataset;
  }

  /**
   * Creates an instance of a transportation network dataset with a given core object instance, or returns null if
   * it is null.
   *
   * @param coreTransportationNetworkDataset the core instance of the transportation network dataset
   */
  public static TransportationNetworkDataset createFromInternal(
      CoreTransportationNetworkDataset coreTransportationNetworkDataset) {
    if (coreTransportationNetworkDataset != null) {
      return new TransportationNetworkDataset(coreTransportationNetworkDataset);
    }
    return null;
  }

  /**
   * Gets the alias name of the transportation network dataset.
   *
   * @return the alias name of the dataset.
   */
  public String getAlias() {
    // Read from the core object on every call, with no caching.
    return mCoreTransportationNetworkDataset.getAlias();
  }

  @Override
  public Geodatabase getGeodatabase() {
    // Cached on first access; if the core returns null, the cache stays null and the core is asked
    // again on later calls.
    if (mGeodatabase == null) {
      mGeodatabase = Geodatabase.createFromInternal(mCoreTransportationNetworkDataset.getGeodatabase());
    }
    return mGeodatabase;
  }

  @Override
  public String getName() {
    return mCoreTransportationNetworkDataset.getName();
  }

  /**
   * Returns the instance of the internal core object.
   */
  public CoreTransportationNetworkDataset getInternal() {
    return mCoreTransportationNetworkDataset;
  }
}
