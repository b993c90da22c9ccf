package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CorePointBuilder;

/**
 * Constructs and edits Point geometries.
 */
public final class PointBuilder extends GeometryBuilder {
    /**
     * The same core builder handed to super, kept with its concrete type so the coordinate
     * accessors need no cast.
     */
    private final CorePointBuilder mCorePointBuilder;

    protected PointBuilder(CorePointBuilder pointBuilder) {
        super(pointBuilder);
        mCorePointBuilder = pointBuilder;
    }

    /**
     * Creates a new empty point builder with the given spatial reference.
     */
    public PointBuilder(SpatialReference spatialReference) {
        this(new CorePointBuilder(spatialReference != null ? spatialReference.getInternal() : null));
    }

    /**
     * Creates a new point builder from an existing point.
     */
    public PointBuilder(Point sourcePoint) {
        // A null source point passes null to the core builder.
        this(new CorePointBuilder(sourcePoint != null ? sourcePoint.getInternal() : null));
    }

    /**
     * Creates a new PointBuilder with the given x and y values.
     */
    public PointBuilder(double x, double y) {
        // The coordinates go through a temporary Point whose getInternal supplies the core point;
        // it has no M and no spatial reference.
        this(new Point(x, y));
    }

    /**
     * Creates a new PointBuilder with the given x and y values and spatial
     * reference.
     */
    public PointBuilder(double x, double y, SpatialReference spatialReference) {
        this(new Point(x, y, spatialReference));
    }

    /**
     * Creates a new PointBuilder with the given x, y, and z values.
     */
    public PointBuilder(double x, double y, double z) {
        this(new Point(x, y, z));
    }

    /**
     * Creates a new PointBuilder with the given x, y, and z values and spatial
     * reference.
     */
    public PointBuilder(double x, double y, double z, SpatialReference spatialReference) {
        this(new Point(x, y, z, spatialReference));
    }

    /**
     * Creates a new PointBuilder with the given x, y, z, and m values.
     */
    public PointBuilder(double x, double y, double z, double m) {
        // createWithM is used so the seed point carries both the Z and M flags.
        this(Point.createWithM(x, y, z, m));
    }

    /**
     * Creates a new PointBuilder with the given x, y, z, and m values and spatial
     * reference.
     */
    public PointBuilder(double x, double y, double z, double m, SpatialReference spatialReference) {
        this(Point.createWithM(x, y, z, m, spatialReference));
    }

    /**
     * Returns the point's current measure value.
     *
     * @return The point's M value.
     */
    public double getM() {
        return mCorePointBuilder.getM();
    }

    /**
     * Sets the measure of the point being constructed.
     *
     * @param m The M value to set.
     */
    public void setM(double m) {
        // Each setter marks the builder dirty before changing the core value; keep that order in
        // any new mutator.
        setDirty();
        mCorePointBuilder.setM(m);
    }

    /**
     * Returns the point's current X value.
     *
     * @return The point's X value.
     */
    public double getX() {
        return mCorePointBuilder.getX();
    }

    /**
     * Sets the X value of the point being constructed.
     *
     * @param x The X value to set.
     */
    public void setX(double x) {
        setDirty();
        mCorePointBuilder.setX(x);
    }

    /**
     * Returns the point's current Y value.
     *
     * @return The point's Y value.
     */
    public double getY() {
        return mCorePointBuilder.getY();
    }

    /**
     * Sets the Y value of the point being constructed.
     *
     * @param y The Y value to set.
     */
    public void setY(double y) {
        setDirty();
        mCorePointBuilder.setY(y);
    }

    /**
     * Returns the point's current Z value.
     *
     * @return The point's Z value.
     */
    public double getZ() {
        return mCorePointBuilder.getZ();
    }

    /**
     * Sets the Z value of the point being constructed.
     *
     * @param z The Z value to set.
     */
    public void setZ(double z) {
        setDirty();
        mCorePointBuilder.setZ(z);
    }

    /**
     * Sets the X and Y value of the point being constructed.
     *
     * @param x The X value to set.
     * @param y The Y value to set.
     */
    public void setXY(double x, double y) {
        setDirty();
        mCorePointBuilder.setXY(x, y);
    }

    /**
     * Returns the points held by pointBuilder in a read-only instance of Point
     * class.
     *
     * @return Points held by pointBuilder as Point class.
     */
    @Override
    public Point toGeometry() {
        // Returns a new Point wrapper on each call. Its coordinate fields are read when it is
        // constructed, so later setter calls on this builder don't change them.
        return new Point((CorePoint)mCorePointBuilder.toGeometry());
    }

    public static PointBuilder createFromInternal(CorePointBuilder internal) {
        // A null core builder gives null rather than a wrapper.
        return (internal != null) ? new PointBuilder(internal) : null;
    }
}
