package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.util.Numbers;

/**
 * Represents a location defined by x, y, and optionally,z coordinates and a
 * coordinate system.
 */
public final class Point extends Geometry {
    /**
     * Null until getInternal builds it or the package constructor wraps an existing core point.
     * While null, equality is worked out from the fields below.
     */
    private CorePoint mCorePoint;
    private double mX;
    private double mY;
    private double mZ;
    /**
     * NaN marks a point without a measure: getM and toString report NaN for it. mZ instead stays
     * 0.0 when there is no Z.
     */
    private double mM = Double.NaN;
    /**
     * These flags, not the coordinate values, decide which dimensions take part in equality and
     * which CorePoint factory getInternal uses.
     */
    private boolean mHasZ;
    private boolean mHasM;


    /**
     * Creates a Point object with the given x and y coordinates.
     */
    public Point(double x, double y) {
        mX = x;
        mY = y;
    }

    /**
     * Creates a Point object with the given x- and y-coordinate values and
     * the given spatial reference.
     */
    public Point(double x, double y, SpatialReference spatialReference) {
        this(x, y);
        mSpatialReference = spatialReference;
    }

    /**
     * Creates a Point object with the given x, y, and z-coordinate values.
     */
    public Point(double x, double y, double z) {
        this(x, y);
        mZ = z;
        mHasZ = true;
    }

    /**
     * Creates a Point object with the given x, y, and z-coordinate values and
     * the given spatial reference.
     */
    public Point(double x, double y, double z, SpatialReference spatialReference) {
        this(x, y, z);
        mSpatialReference = spatialReference;
    }

    /**
     * Creates a point with an associated <code>x</code> and <code>y</code>
     * for the given measure.
     *
     * @param x   The value to use as the x-coordinate
     * @param y   The value to use as the y-coordinate
     * @param m   The value to use as this point's measure
     * @return a new Point.
     */
    public static Point createWithM(double x, double y, double m) {
        Point point = new Point(x, y);
        // setM is the only place mHasM becomes true for points built from coordinates; the public
        // constructors never set it.
        point.setM(m);
        return point;
    }

    /**
     * Creates a point with an associated <code>x</code> and <code>y</code>
     * for the given measure.
     *
     * @param x   The value to use as the x-coordinate
     * @param y   The value to use as the y-coordinate
     * @param m   The value to use as this point's measure
     * @param spatialReference The SpatialReference to use for the point
     * @return a new Point.
     */
    public static Point createWithM(double x, double y, double m, SpatialReference spatialReference) {
        Point point = new Point(x, y, spatialReference);
        point.setM(m);
        return point;
    }

    /**
     * Creates a point with an associated <code>x</code>, <code>y</code>, and <code>z</code>
     * for the given measure.
     *
     * @param x   The value to use as the x-coordinate
     * @param y   The value to use as the y-coordinate
     * @param z   The value to use as the z-coordinate
     * @param m   The value to use as this point's measure
     * @return a new Point.
     */
    public static Point createWithM(double x, double y, double z, double m) {
        Point point = new Point(x, y, z);
        point.setM(m);
        return point;
    }

    /**
     * Creates a point with an associated <code>x</code>, <code>y</code>, and <code>z</code>
     * for the given measure.
     *
     * @param x   The value to use as the x-coordinate
     * @param y   The value to use as the y-coordinate
     * @param z   The value to use as the z-coordinate
     * @param m   The value to use as this point's measure
     * @param spatialReference The SpatialReference to use for the point
     * @return a new Point.
     */
    public static Point createWithM(double x, double y, double z, double m, SpatialReference spatialReference) {
        Point point = new Point(x, y, z, spatialReference);
        point.setM(m);
        return point;
    }

    /**
     * Returns the x-coordinate of this point.
     *
     * @return The value for the x-coordinate of this point.
     */
    public double getX() {
        return this.mX;
    }

    /**
     * Returns the y-coordinate of this point.
     *
     * @return The value for the y-coordinate of this point.
     */
    public double getY() {
        return this.mY;
    }

    /**
     * Returns the z-coordinate of this point.
     *
     * @return The value for the z-coordinate of this point.
     */
    public double getZ() {
        return this.mZ;
    }

    /**
     * Returns the value of the measure of this point.
     *
     * @return The value for the measure of this point.
     */
    public double getM() {
        return mM;
    }

    /**
     * Private, so only the factories above can add a measure, before the point is returned.
     */
    private void setM(double m){
        mM = m;
        mHasM = true;
    }

    /**
     * Returns the dimension of points.
     *
     * @return Returns the dimension of points, GeometryDimension.POINT.
     */
    @Override
    public GeometryDimension getDimension() {
        return GeometryDimension.POINT;
    }

    /**
     * Returns the geometry type of points, POINT.
     *
     * @return Returns the geometry type of points, GeometryType.POINT.
     */
    @Override
    public GeometryType getGeometryType() {
        return GeometryType.POINT;
    }

    /**
     * Indicates whether two geometries are of the same class, have the same
     * spatial reference, geometry type, point count, and x, y, and z
     * coordinates.
     *
     * @param other Geometry to be compared for equality.
     * @return True if other is equal to this object, and false otherwise.
     */
    @Override
    public boolean equals(Object other) {
        // Also rejects null. Any Geometry gets past here; equalsWithTolerance still returns false
        // when it is not a Point.
        if (! (other instanceof Geometry)) {
            return false;
        }
        Geometry fellowPoint = (Geometry)other;
        // if the internal geometries are not allocated, then
        // compare manually
        if (mCorePoint == null || fellowPoint.mCoreGeometry == null) {
            // Falls back to the field comparison with a tolerance of 0.
            return equalsWithTolerance((Geometry)other, 0);
        }
        return super.equals(fellowPoint);
    }

    @Override
    public boolean equals(Geometry other, double tolerance) {
        // null is not considered equal.
        if (other == null) {
            return false;
        }
        // if the internal geometries are not allocated, then
        // compare manually
        if (mCorePoint == null || other.mCoreGeometry == null) {
            return equalsWithTolerance(other, tolerance);
        }
        return super.equals(other, tolerance);
    }

    /**
     * Equal only when other is a Point, both spatial references are null or equal, and Z and M
     * presence match. Also x, y, and Z and M where present, must each pass
     * ConvertTimeListener.withinTolerance.
     */
    private boolean equalsWithTolerance(Geometry other, double tolerance) {
        if (!(other instanceof Point)) {
            return false;
        }

        SpatialReference myRef = this.getSpatialReference();
        SpatialReference otherRef = other.getSpatialReference();
        // Both spatial references must be null or equal to each other;
        // comparisons between a null SR and a real one fail.
        if (!((myRef == null && otherRef == null) || (myRef != null && myRef.equals(otherRef))))
        {
            return false;
        }
        Point otherPoint = (Point)other;

        // After this check the flags match on both sides, so testing only this.hasZ() and
        // this.hasM() below is enough.
        if (otherPoint.hasM() != this.hasM() || otherPoint.hasZ() != this.hasZ()) {
            return false;
        }

        return Numbers.withinTolerance(otherPoint.getX(), this.getX(), tolerance) &&
            Numbers.withinTolerance(otherPoint.getY(), this.getY(), tolerance) &&
            (!this.hasZ() || Numbers.withinTolerance(otherPoint.getZ(), this.getZ(), tolerance)) &&
            (!this.hasM() || Numbers.withinTolerance(otherPoint.getM(), this.getM(), tolerance));

    }

    /**
     * Returns the hash code for this point.
     *
     * @return Hash code for this point.
     */
    @Override
    public int hashCode() {
        // Z and M are hashed even when absent, using their defaults 0.0 and NaN.
        int result = super.hashCode();
        long bits = Double.doubleToLongBits(getX());
        result = 31 * result + (int)(bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(getY());
        result = 31 * result + (int)(bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(getZ());
        result = 31 * result + (int)(bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(getM());
        result = 31 * result + (int)(bits ^ (bits >>> 32));

        return result;
    }

    /**
     * Returns a string representation of this point.
     *
     * @return String representation of this point.
     */
    @Override
    public String toString() {
        // %f gives six decimals in the default locale. For example, new Point(1, 2) prints "Point:
        // [1.000000, 2.000000, 0.000000, NaN] ", and the spatial reference part is empty when none
        // is set.
        return String.format("Point: [%f, %f, %f, %f] %s",
            getX(),
            getY(),
            getZ(),
            getM(),
            mSpatialReference != null ? "SR: " + mSpatialReference.getWkid() : "");
    }


    /* Internal Methods */
    // Package protected constructor
    Point(CorePoint corePoint)
    {
        // Both fields hold the same object, so getInternal returns it instead of building a new
        // one.
        mCoreGeometry = corePoint;
        mCorePoint = corePoint;
        // Values are read once here. The Z and M flags are set only for dimensions the core point
        // reports.
        mX = corePoint.getX();
        mY = corePoint.getY();

        if (corePoint.hasZ()) {
            mZ = corePoint.getZ();
            mHasZ = true;
        }

        if (corePoint.hasM()) {
            mM = corePoint.getM();
            mHasM = true;
        }

        mSpatialReference = SpatialReference.createFromInternal(corePoint.getSpatialReference());
    }

    // accessor for the internal point
    @Override
    public CorePoint getInternal()
    {
        // lazy population of the point object
        if (mCorePoint == null) {
            // The Z-and-M case must be tested first, or one of the single-flag branches would drop
            // a dimension.
            if (mHasZ && mHasM) {
                mCorePoint = CorePoint.createWithZM(mX, mY, mZ, mM,
                    (mSpatialReference != null ? mSpatialReference.getInternal() : null));
            } else if (mHasZ) {
                mCorePoint = new CorePoint(mX, mY, mZ,
                    (mSpatialReference != null ? mSpatialReference.getInternal() : null));
            } else if (mHasM) {
                mCorePoint = CorePoint
                    .createWithM(mX, mY, mM, (mSpatialReference != null ? mSpatialReference.getInternal() : null));
            } else {
                mCorePoint = new CorePoint(mX, mY, (mSpatialReference != null ? mSpatialReference.getInternal() : null));
            }

            // Keeps mCoreGeometry and mCorePoint the same object. After this call, equals on this
            // point skips the field comparison whenever the other side also has a core geometry.
            mCoreGeometry = mCorePoint;
        }

        return mCorePoint;
    }

    /**
     * Returns true if the point has an associated measure; otherwise returns false.
     *
     * @return true if the point has a measure, otherwise false.
     */
    @Override
    public boolean hasM() {
        return mHasM;
    }

    /**
     * Returns true if the point has an associated z-coordinate; otherwise returns false.
     *
     * @return true if the point has a z-coordinate, otherwise false.
     */
    @Override
    public boolean hasZ() {
        return mHasZ;
    }


    // Returns null rather than failing when a null corePoint is passed in;
    // the constructor would otherwise throw a NullPointerException.
    public static Point createFromInternal(CorePoint internal) {
        if (internal != null) {
            return new Point(internal);
        } else {
            return null;
        }
    }

}
