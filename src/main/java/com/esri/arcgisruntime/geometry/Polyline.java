package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.MultipartHandle;

/**
 * Represents an immutable multipart polyline geometry.
 *
 * @see PolylineBuilder
 */
public final class Polyline extends Multipart {

    /**
     * Creates a polyline.
     *
     * @param points Points from which to add the initial part.
     * @param spatialReference SpatialReference of the Polyline.
     */
    public Polyline(PointCollection points, SpatialReference spatialReference) {
        // Built through PolylineBuilder, which receives the spatial reference unchanged, null
        // included.
        super(new PolylineBuilder(points, spatialReference));
    }

    /**
     * Creates a polyline.
     *
     * @param points   Points to create the polyline.
     */
    public Polyline(PointCollection points) {
        this(points, null);
    }

    /**
     * Creates a polyline with the given Segment.
     *
     * @param segment Creates a new polyline from the given segment.
     */
    public Polyline(Part segment) {
        this(segment, null);
    }

    /**
     * Creates a polyline with the given Segment and a SpatialReference.
     *
     * @param segment          Part to create the polyline.
     * @param spatialReference SpatialReference of the polyline.
     */
    public Polyline(Part segment, SpatialReference spatialReference) {
        super(new PolylineBuilder(segment, spatialReference));
    }

    /**
     * Creates a polyline from the given parts.
     */
    public Polyline(PartCollection parts) {
        this(parts, null);
    }

    /**
     * Creates a polyline from the given parts, using the given SpatialReference.
     */
    public Polyline(PartCollection parts, SpatialReference spatialReference) {
        super(new PolylineBuilder(parts, spatialReference));
    }

    /**
     * Constructor that creates a Polyline instance directly from an internal impl.
     * @param internal The internal multipart corresponding to this Polyline.
     */
    protected Polyline(MultipartHandle internal) {
        // Wraps an existing core multipart handle; getInternal casts back to this handle type.
        super(internal);
    }

    /* Internal Methods */


    @Override
    public MultipartHandle getInternal() {
        return (MultipartHandle)super.getInternal();
    }

    public static Polyline createFromInternal(MultipartHandle multipart) {
        // A null handle gives null rather than a wrapper.
        return (multipart != null) ? new Polyline(multipart) : null;
    }
}
