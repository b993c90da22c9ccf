package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingString;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Represents a string value in a geoprocessing task parameter.
 */

public final class GeoprocessingString extends GeoprocessingParameter {

  /**
   * Shared with the superclass; value reads and writes always go to the native string.
   */
  private final CoreGeoprocessingString mCoreGeoprocessingString;

  /**
   * Constructs a new GeoprocessingString with an empty value.
   */
  public GeoprocessingString() {
    // The default is an empty string rather than null, since null is rejected by createCoreString.
    this("");
  }

  /**
   * Constructs a new GeoprocessingString from the specified value.
   *
   * @param value representing string value
   */
  public GeoprocessingString(String value) {
    this(createCoreString(value));
  }

  /**
   * Creates GeoprocessingString from a native CoreGeoprocessingString.
   */
  private GeoprocessingString(CoreGeoprocessingString coreGeoprocessingString) {
    super(coreGeoprocessingString);
    mCoreGeoprocessingString = coreGeoprocessingString;
  }

  /**
   * Creates a CoreGeoprocessingString.
   */
  private static CoreGeoprocessingString createCoreString(String value) {
    // The Object cast selects the general null check; empty strings are allowed.
    Preconditions.checkNotNull((Object) value, "value");

    return new CoreGeoprocessingString(value);
  }

  /**
   * Gets the string value.
   *
   * @return string value
   */
  public String getValue() {
    return mCoreGeoprocessingString.getValue();
  }

  /**
   * Sets the string value.
   *
   * @param value string value
   */
  public void setValue(String value) {
    // Null rejected; use an empty string to clear the value.
    Preconditions.checkNotNull((Object) value, "value");

    mCoreGeoprocessingString.setValue(value);
  }

  /**
   * Creates a GeoprocessingString from a CoreGeoprocessingString.
   */
  public static GeoprocessingString createFromInternal(CoreGeoprocessingString coreGeoprocessingString) {
    // Null core gives null.
    return coreGeoprocessingString != null ? new GeoprocessingString(coreGeoprocessingString) : null;
  }

}
