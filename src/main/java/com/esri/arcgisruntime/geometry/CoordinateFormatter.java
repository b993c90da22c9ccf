/*
 * Offers static conversions between points and coordinate notation strings by forwarding each call
 * to CoreCoordinateFormatter. Public points and spatial references are unwrapped with getInternal,
 * and core results are wrapped with Point.createFromInternal. Each public enum is turned into its
 * core enum by name through coreName, which drops underscores. No state is held, and the private
 * constructor stops instances from being made.
 */
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreCoordinateFormatter;
import com.esri.arcgisruntime.internal.jni.GridZoneMode;
import com.esri.arcgisruntime.internal.jni.LatLonFormat;

/**
 * Converts points to and from coordinate notation strings (latitude-longitude, GARS, GEOREF, MGRS,
 * USNG and UTM).
 */
public final class CoordinateFormatter {

  /**
   * The notation of latitude-longitude strings.
   */
  public enum LatitudeLongitudeFormat {
    /**
     * Converted through coreName, e.g. DEGREES_MINUTES_SECONDS becomes DEGREESMINUTESSECONDS, for
     * LatLonFormat.valueOf.
     */
    DECIMAL_DEGREES,
    DEGREES_DECIMAL_MINUTES,
    DEGREES_MINUTES_SECONDS
  }

  /**
   * Which point of a GARS cell a GARS string is converted to.
   */
  public enum GarsConversionMode {
    /**
     * Mapped to the core GarsConversionMode of the same name.
     */
    LOWER_LEFT,
    CENTER
  }

  /**
   * How MGRS grid zones are handled at the 180th meridian.
   */
  public enum MgrsConversionMode {
    /**
     * Mapped to core GridZoneMode, not a same-named type. Example: NEW_180_IN_ZONE_01 becomes
     * NEW180INZONE01.
     */
    AUTOMATIC,
    NEW_180_IN_ZONE_01,
    NEW_180_IN_ZONE_60,
    OLD_180_IN_ZONE_01,
    OLD_180_IN_ZONE_60
  }

  /**
   * Whether UTM strings carry latitude bands or north/south hemisphere indicators.
   */
  public enum UtmConversionMode {
    /**
     * Mapped by name, underscores removed, to the core UtmConversionMode.
     */
    LATITUDE_BAND_INDICATORS,
    NORTH_SOUTH_INDICATORS
  }

  private CoordinateFormatter() {
  }

  /**
   * A null spatial reference is passed on to the core as null.
   */
  public static Point fromLatitudeLongitude(String coordinates, SpatialReference spatialReference) {
    return Point.createFromInternal(CoreCoordinateFormatter.fromLatitudeLongitude(coordinates, toCore(spatialReference)));
  }

  /**
   * A null mode fails in coreName with a NullPointerException before the core is called.
   */
  public static Point fromGars(String coordinates, SpatialReference spatialReference, GarsConversionMode garsConversionMode) {
    return Point.createFromInternal(CoreCoordinateFormatter.fromGARS(coordinates, toCore(spatialReference),
        com.esri.arcgisruntime.internal.jni.GarsConversionMode.valueOf(coreName(garsConversionMode))));
  }

  public static Point fromGeoRef(String coordinates, SpatialReference spatialReference) {
    return Point.createFromInternal(CoreCoordinateFormatter.fromGeoRef(coordinates, toCore(spatialReference)));
  }

  public static Point fromMgrs(String coordinates, SpatialReference spatialReference, MgrsConversionMode mgrsConversionMode) {
    return Point.createFromInternal(CoreCoordinateFormatter.fromMGRS(coordinates, toCore(spatialReference),
        GridZoneMode.valueOf(coreName(mgrsConversionMode))));
  }

  public static Point fromUsng(String coordinates, SpatialReference spatialReference) {
    return Point.createFromInternal(CoreCoordinateFormatter.fromUSNG(coordinates, toCore(spatialReference)));
  }

  public static Point fromUtm(String coordinates, SpatialReference spatialReference, UtmConversionMode utmConversionMode) {
    return Point.createFromInternal(CoreCoordinateFormatter.fromUTM(coordinates, toCore(spatialReference),
        com.esri.arcgisruntime.internal.jni.UtmConversionMode.valueOf(coreName(utmConversionMode))));
  }

  /**
   * A null point reaches the core as null; the mode must not be null because coreName dereferences
   * it.
   */
  public static String toLatitudeLongitude(Point point, LatitudeLongitudeFormat format, int decimalPlaces) {
    return CoreCoordinateFormatter.toLatitudeLongitude(point != null ? point.getInternal() : null,
        LatLonFormat.valueOf(coreName(format)), decimalPlaces);
  }

  /**
   * decimalPlaces and addSpaces go to the core unchanged; no range is checked here.
   */
  public static String toMgrs(Point point, MgrsConversionMode mgrsConversionMode, int decimalPlaces, boolean addSpaces) {
    return CoreCoordinateFormatter.toMGRS(point != null ? point.getInternal() : null,
        GridZoneMode.valueOf(coreName(mgrsConversionMode)), decimalPlaces, addSpaces);
  }

  public static String toUsng(Point point, int decimalPlaces, boolean addSpaces) {
    return CoreCoordinateFormatter.toUSNG(point != null ? point.getInternal() : null, decimalPlaces, addSpaces);
  }

  public static String toUtm(Point point, UtmConversionMode utmConversionMode, boolean addSpaces) {
    return CoreCoordinateFormatter.toUTM(point != null ? point.getInternal() : null,
        com.esri.arcgisruntime.internal.jni.UtmConversionMode.valueOf(coreName(utmConversionMode)), addSpaces);
  }

  /**
   * Null-tolerant unwrapping shared by every from method.
   */
  private static com.esri.arcgisruntime.internal.jni.CoreSpatialReference toCore(SpatialReference spatialReference) {
    return spatialReference != null ? spatialReference.getInternal() : null;
  }

  /**
   * The core constants carry the public names without underscores, e.g. DECIMALDEGREES.
   */
  private static String coreName(Enum<?> value) {
    // Fully qualified core enums are needed where core and public enums share a simple name, as
    // with GarsConversionMode and UtmConversionMode.
    return value.name().replace("_", "");
  }
}
