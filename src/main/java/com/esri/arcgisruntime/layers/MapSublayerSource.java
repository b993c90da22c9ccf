package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreMapSublayerSource;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * A sublayer source specific to a map layer.
 */

public final class MapSublayerSource extends SublayerSource {

  private CoreMapSublayerSource mCoreMapSublayerSource;

  /**
   * Creates a map sublayer source.
   */
  public MapSublayerSource(int id) {

    // The id is an int here but read back as a long from getMapSublayerId.
    this(createCoreSublayerSource(id));
  }

  /**
   * Returns the sublayer's ID.
   *
   * @return sublayer ID
   */
  public long getMapSublayerId() {

    return mCoreMapSublayerSource.getMapSublayerId();
  }

  /**
   * Returns the geodatabase version for the sublayer.
   *
   * @return geodatabase version
   */
  public String getGeodatabaseVersion() {

    return mCoreMapSublayerSource.getGeodatabaseVersion();
  }

  /**
   * Sets the geodatabase version for the sublayer.
   *
   * @param geodatabaseVersion geodatabase version
   */
  public void setGeodatabaseVersion(String geodatabaseVersion) {

    mCoreMapSublayerSource.setGeodatabaseVersion(geodatabaseVersion);
  }

  /**
   * Creates a new instance of this class with the given core sublayer.
   *
   * @param coreMapSublayerSource core sublayer source.
   */
  private MapSublayerSource(CoreMapSublayerSource coreMapSublayerSource) {

    super(coreMapSublayerSource);
    mCoreMapSublayerSource = coreMapSublayerSource;
  }

  private static CoreMapSublayerSource createCoreSublayerSource(int id) {

    // Negative ids are rejected before the core source is built; zero is accepted.
    Preconditions.checkNotNegative(id, "id");
    return new CoreMapSublayerSource(id);
  }

  /**
   * Creates sublayer source from the given core source.
   *
   * @param sublayerSource core sublayer source
   * @return sublayer source
   */
  public static MapSublayerSource createFromInternal(CoreMapSublayerSource sublayerSource) {

    // Returns a new wrapper per call with no cache, and null for a null source.
    return sublayerSource != null ? new MapSublayerSource(sublayerSource) : null;
  }

  @Override
  public CoreMapSublayerSource getInternal() {

    return mCoreMapSublayerSource;
  }
}
