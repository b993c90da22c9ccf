package com.esri.arcgisruntime.geometry;

/**
 * Common spatial references.
 *
 */
public final class SpatialReferences {

    /**
     * Goes through the shared WKID cache, so create(4326) returns this same instance when it runs
     * first.
     */
    private static final SpatialReference WGS_84 = SpatialReference.create(4326);
    private static final SpatialReference WEB_MERCATOR = SpatialReference.create(3857);

    /**
     * WGS_84 is a geographic spatial reference object.
     * <p>
     * It is one of the most common spatial references used to represent locations in latitude/longitude. It is the
     * geographic coordinate system associated with Web Mercator.
     * </p>
     *
     * @return the WGS84 (World Geodetic System 1984) Spatial Reference.
     */
    public static SpatialReference getWgs84() {
        return WGS_84;
    }

    /**
     * Spherical mercator spatial reference
     *
     * @return the spherical mercator spatial reference
     */
    public static SpatialReference getWebMercator() {
        return WEB_MERCATOR;
    }


}
