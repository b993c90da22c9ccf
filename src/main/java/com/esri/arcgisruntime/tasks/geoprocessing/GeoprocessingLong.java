package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLong;

/**
 * Represents an integer value in a geoprocessing task parameter.
 */

public class GeoprocessingLong extends GeoprocessingParameter {

  /**
   * Also held by the superclass, so both refer to one native value.
   */
  private final CoreGeoprocessingLong mCoreGeoprocessingLong;

  /**
   * Constructs a new GeoprocessingLong with the default value.
   */
  public GeoprocessingLong() {
    this(new CoreGeoprocessingLong());
  }

  /**
   * Constructs a new GeoprocessingLong from the specified integer value.
   *
   * @param value representing the integer value.
   */
  public GeoprocessingLong(int value) {
    // Any int range is accepted; no check is made before the value is passed to the core.
    this(createCoreLong(value));
  }

  /**
   * Constructs a new GeoprocessingLong from a native CoreGeoprocessingLong.
   */
  private GeoprocessingLong(CoreGeoprocessingLong coreGeoprocessingLong) {
    super(coreGeoprocessingLong);
    mCoreGeoprocessingLong = coreGeoprocessingLong;
  }

  /**
   * Creates a CoreGeoprocessingLong.
   */
  private static CoreGeoprocessingLong createCoreLong(int value) {
    return new CoreGeoprocessingLong(value);
  }

  /**
   * Gets the integer value.
   *
   * @return integer value.
   */
  public int getValue() {
    return mCoreGeoprocessingLong.getValue();
  }

  /**
   * Sets the integer value.
   *
   * @param value value to set.
   */
  public void setValue(int value) {
    // Written straight through to the core; no Java copy is kept, so getValue always reflects the
    // latest set.
    mCoreGeoprocessingLong.setValue(value);
  }

  /**
   * Creates a GeoprocessingLong from a CoreGeoprocessingLong.
   */
  public static GeoprocessingLong createFromInternal(CoreGeoprocessingLong coreGeoprocessingLong) {
    // Returns null for a null core instead of wrapping it.
    return coreGeoprocessingLong != null ? new GeoprocessingLong(coreGeoprocessingLong) : null;
  }

}
