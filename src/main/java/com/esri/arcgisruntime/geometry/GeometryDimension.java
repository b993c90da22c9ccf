package com.esri.arcgisruntime.geometry;

/**
 * The GeometryDimension categorizes the spatial dimension of a geometry.
 */
public enum GeometryDimension {
    /** Represents a dimensionless (point) geometry. */
    POINT,

    /** Represents a one-dimensional (curve) geometry. */
    CURVE,

    /** Represents a two-dimensional (area) geometry. */
    AREA,

    /** Represents a three-dimensional (volume) geometry. */
    VOLUME,

    /** The dimension of the geometry is unknown. */
    UNKNOWN
}
