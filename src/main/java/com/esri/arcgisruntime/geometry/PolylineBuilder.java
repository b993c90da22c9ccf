package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolylineBuilder;
import com.esri.arcgisruntime.internal.jni.MultipartHandle;

/**
 * Constructs and edits Polyline geometries.
 */
public final class PolylineBuilder extends MultipartBuilder {
    /**
     * An empty builder; a null spatial reference passes null to the core builder.
     */
    public PolylineBuilder(SpatialReference spatialReference) {
        this(new CorePolylineBuilder(spatialReference != null ? spatialReference.getInternal() : null));
    }

    /**
     * Creates a new polyline builder for the given polyline.
     */
    public PolylineBuilder(Polyline sourcePolyline) {
        this(new CorePolylineBuilder(sourcePolyline != null ? sourcePolyline.getInternal() : null));
    }

    /**
     * Creates a new polyline builder from the given point collection.
     */
    public PolylineBuilder(PointCollection points) {
        this(points, null);
    }

    /**
     * Creates a new polyline builder from the given point collection, using the given SpatialReference.
     */
    public PolylineBuilder(PointCollection points, SpatialReference spatialReference) {
        // The core builder gets the spatial reference chosen by getNonNullSpatialRefFromPoints,
        // and the points are then handed to super as well.
        super(new CorePolylineBuilder(getNonNullSpatialRefFromPoints(points, spatialReference)), points);
    }

    /**
     * Creates a new polyline builder from the given segment.
     *
     * @param segment Part to create the polyline from
     */
    public PolylineBuilder(Part segment) {
        this(segment, null);
    }

    /**
     * Creates a new polyline builder from the given segment, using the given SpatialReference.
     *
     * @param segment Part to create the polyline from
     */
    public PolylineBuilder(Part segment, SpatialReference spatialReference) {
        // Same pattern, with the reference chosen by getNonNullSpatialRefFromSegments.
        super(new CorePolylineBuilder(getNonNullSpatialRefFromSegments(segment, spatialReference)), segment);
    }

    /**
     * Creates a new polyline builder from the given parts.
     */
    public PolylineBuilder(PartCollection parts) {
        this(parts, null);
    }

    /**
     * Creates a new polyline builder from the given parts, using the given SpatialReference.
     */
    public PolylineBuilder(PartCollection parts, SpatialReference spatialReference) {
        // Same pattern, with the reference chosen by getNonNullSpatialRefFromParts.
        super(new CorePolylineBuilder(getNonNullSpatialRefFromParts(parts, spatialReference)), parts);
    }

    /**
     * Creates a new PolylineBuilder from an internal core builder.
     */
    protected PolylineBuilder(CorePolylineBuilder corePolylineBuilder) {
        super(corePolylineBuilder);
    }

    /**
     * Returns the polyline currently held by polylineBuilder in a read-only instance of Polyline class.
     *
     * @return Polyline held by polylineBuilder as Polyline class.
     */
    @Override
    public Polyline toGeometry() {
        // Wraps the core builder's current geometry in a new Polyline on each call.
        return new Polyline((MultipartHandle)mCoreGeometryBuilder.toGeometry());
    }

    public static PolylineBuilder createFromInternal(CorePolylineBuilder polylineBuilder) {
        // A null core builder gives null rather than a wrapper.
        return (polylineBuilder != null) ? new PolylineBuilder(polylineBuilder) : null;
    }
}
