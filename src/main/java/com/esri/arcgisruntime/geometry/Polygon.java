package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolygon;

/**
 * Represents a two-dimensional closed region made of parts.
 *
 * @see PartCollection
 * @see Part
 * @see PolygonBuilder
 */
public final class Polygon extends Multipart {

    /**
     * Creates a polygon.
     *
     * @param points Points from which to add the initial part.
     */
    public Polygon(PointCollection points) {
        // A null spatial reference is passed on to PolygonBuilder as is; the builder decides what
        // to use.
        this(points, null);
    }

    /**
     * Creates a polygon.
     *
     * @param points             Points from which to add the initial part.
     * @param spatialReference SpatialReference of the Polygon.
     */
    public Polygon(PointCollection points, SpatialReference spatialReference) {
        // Multipart is given the builder, and the polygon's geometry comes from it.
        super(new PolygonBuilder(points, spatialReference));
    }

    /**
     * Creates a polygon.
     *
     * @param part Part from which to add the initial part to the Polygon.
     */
    public Polygon(Part part) {
        this(part, null);
    }

    /**
     * Creates a polygon.
     *
     * @param part               Part from which to add the initial part to the Polygon.
     * @param spatialReference SpatialReference of the Polygon.
     */
    public Polygon(Part part, SpatialReference spatialReference) {
        super(new PolygonBuilder(part, spatialReference));
    }

    /**
     * Creates a polygon from the given parts.
     */
    public Polygon(PartCollection parts) {
        this(parts, null);
    }

    /**
     * Creates a polygon from the given parts, using the given SpatialReference.
     */
    public Polygon(PartCollection parts, SpatialReference spatialReference) {
        super(new PolygonBuilder(parts, spatialReference));
    }

    /**
     * Constructor that creates a Polygon instance directly from an impl.
     */
    protected Polygon(CorePolygon corePolygon) {
        super(corePolygon);
    }

    /**
     * Returns a polyline geometry by copying the geometry from this polygon.
     *
     * @return Polyline, identical to the boundary of the Polygon.
     */
    public Polyline toPolyline() {
        // createFromInternal turns a null core result into null instead of a Polyline.
        return Polyline.createFromInternal(((CorePolygon)mCoreMultipart).toPolyline());
    }

    /* Internal Methods */

    @Override
    public CorePolygon getInternal() {
        return (CorePolygon)super.getInternal();
    }

    public static Polygon createFromInternal(CorePolygon polygon) {
        // A null core polygon gives null rather than a wrapper.
        return (polygon != null) ? new Polygon(polygon) : null;
    }
}
