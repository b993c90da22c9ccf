package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreSegment;

/**
 * Represents a segment that defines a sequence of points stored in a Part.
 * <p>
 * The Segment class is the abstract base class for the available segments in Part.
 * <p>
 * A segment is defined as a single one-dimensional segment with start and end points.
 *
 * @see Part
 */
public abstract class Segment {
    private final CoreSegment mCoreSegment;

    // local cached copies, lazily generated
    private Point mStartPoint;
    private Point mEndPoint;
    private SpatialReference mSpatialReference;

    /**
     * Gets the SpatialReference of the Segment.
     *
     * @return Spatial reference of this segment.
     */
    public SpatialReference getSpatialReference() {
        if (mSpatialReference == null) {
            mSpatialReference = SpatialReference.createFromInternal(mCoreSegment.getSpatialReference());
        }
        return mSpatialReference;
    }

    /**
     * Returns true if segment is a curve segment.
     *
     * @return True if segment is a curve segment.
     */
    public boolean isCurve() {
        // Base answer for all segments; subclasses can override it because the method is not
        // final.
        return false;
    }

    /**
     * Returns true if the segment is closed.
     */
    public boolean isClosed() {
        return mCoreSegment.isClosed();
    }

    /**
     * Returns the first point of the segment.
     *
     * @return Start point of the segment.
     */
    public Point getStartPoint() {
        // If the core returns null, the cache stays null and the next call asks the core again.
        if (mStartPoint == null) {
            mStartPoint = Point.createFromInternal(mCoreSegment.getStartPoint());
        }
        return mStartPoint;
    }

    /**
     * Returns the last point of the segment.
     *
     * @return End point of the segment.
     */
    public Point getEndPoint() {
        if (mEndPoint == null) {
            mEndPoint = Point.createFromInternal(mCoreSegment.getEndPoint());
        }
        return mEndPoint;

    }

    // Internal methods.

    protected Segment(CoreSegment coreSegment) {
        // The field is final, so every cached value always comes from this one core segment.
        mCoreSegment = coreSegment;
    }

    public CoreSegment getInternal() {
        return mCoreSegment;
    }
}
