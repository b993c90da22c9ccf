package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolygon;
import com.esri.arcgisruntime.internal.jni.CorePolygonBuilder;

/**
 * Constructs and edits Polygon geometries.
 */
public final class PolygonBuilder extends MultipartBuilder {

    /**
     * An empty builder; a null spatial reference passes null to the core builder.
     */
    public PolygonBuilder(SpatialReference spatialReference) {
        this(new CorePolygonBuilder(spatialReference != null ? spatialReference.getInternal() : null));
    }

    /**
     * Creates a new polygon builder for the given polygon.
     */
    public PolygonBuilder(Polygon sourcePolygon) {
        this(new CorePolygonBuilder(sourcePolygon != null ? sourcePolygon.getInternal() : null));
    }

    /**
     * Creates a new polygon builder from the given point collection.
     */
    public PolygonBuilder(PointCollection points) {
        this(points, null);
    }

    /**
     * Creates a new polygon builder from the given point collection, using the given SpatialReference.
     */
    public PolygonBuilder(PointCollection points, SpatialReference spatialReference) {
        // The core builder gets the spatial reference chosen by getNonNullSpatialRefFromPoints,
        // and the points are then handed to super as well.
        super(new CorePolygonBuilder(getNonNullSpatialRefFromPoints(points, spatialReference)), points);
    }

    /**
     * Creates a new polygon builder from the given segment.
     *
     * @param segment Part to create the polygon from
     */
    public PolygonBuilder(Part segment) {
        this(segment, null);
    }

    /**
     * Creates a new polygon builder from the given segment, using the given SpatialReference.
     *
     * @param segment Part to create the polygon from
     */
    public PolygonBuilder(Part segment, SpatialReference spatialReference) {
        // Same pattern as the point-collection constructor, with the reference chosen by
        // getNonNullSpatialRefFromSegments.
        super(new CorePolygonBuilder(getNonNullSpatialRefFromSegments(segment, spatialReference)), segment);
    }

    /**
     * Creates a new polygon builder from the given parts.
     */
    public PolygonBuilder(PartCollection parts) {
        this(parts, null);
    }

    /**
     * Creates a new polygon builder from the given parts, using the given SpatialReference.
     */
    public PolygonBuilder(PartCollection parts, SpatialReference spatialReference) {
        // Same pattern, with the reference chosen by getNonNullSpatialRefFromParts.
        super(new CorePolygonBuilder(getNonNullSpatialRefFromParts(parts, spatialReference)), parts);
    }

    /**
     * Creates a new PolygonBuilder from an internal core object.
     *
     * @param corePolygonBuilder The internal polygon builder.
     */
    protected PolygonBuilder(CorePolygonBuilder corePolygonBuilder) {
        super(corePolygonBuilder);
    }

    /**
     * Returns the Polygon held by builder in a read-only instance of Polygon class.
     *
     * @return Polygon held by builder as Polygon class.
     */
    @Override
    public Polygon toGeometry() {
        // Wraps the core builder's current geometry in a new Polygon on each call.
        return new Polygon((CorePolygon)mCoreGeometryBuilder.toGeometry());
    }

    /**
     * Returns polyline geometry based on the polygon geometry held by the builder.
     *
     * @return Polyline, identical to the boundary of the polygon.
     */
    public Polyline toPolyline() {
        // The boundary comes straight from the core builder; no Polygon is built first.
        return new Polyline(((CorePolygonBuilder)mCoreGeometryBuilder).toPolyline());
    }

    public static PolygonBuilder createFromInternal(CorePolygonBuilder internal) {
        return (internal != null) ? new PolygonBuilder(internal) : null;
    }
}
