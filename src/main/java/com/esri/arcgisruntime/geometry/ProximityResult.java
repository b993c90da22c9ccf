package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreProximityResult;

/**
 * ProximityResults are returned from GeometryEngine methods that search
 * geometries by nearest locations.
 */
public final class ProximityResult {
    /**
     * Every getter reads from this core object; nothing is cached here.
     */
    private final CoreProximityResult mCoreProximityResult;

    private ProximityResult(CoreProximityResult coreProximityResult) {
        mCoreProximityResult = coreProximityResult;
    }

    /**
     * Returns distance of this nearest location to the input location.
     *
     * @return Distance to the input location.
     */
    public double getDistance() {
        return mCoreProximityResult.getDistance();
    }

    /**
     * Returns a Point object representing the location and the optional z-value of the nearest result.
     *
     * @return Coordinate of the nearest location.
     */
    public Point getCoordinate() {
        // Builds a new Point on each call; it is null when the core result returns no coordinate.
        return Point.createFromInternal(mCoreProximityResult.getCoordinate());
    }

    /**
     * Returns the part index of the nearest location.
     *
     * @return Part index of the nearest location.
     */
    public long getPartIndex() {
        return mCoreProximityResult.getPartIndex();
    }

    /**
     * Returns the point index of the nearest location.
     *
     * @return Point index of the nearest location.
     */
    public long getPointIndex() {
        return mCoreProximityResult.getPointIndex();
    }

    /* Internal Methods */

    public CoreProximityResult getInternal() {
        return mCoreProximityResult;
    }

    public static ProximityResult createFromInternal(CoreProximityResult proximityResult) {
        // A null core result gives null rather than a wrapper.
        return (proximityResult != null) ? new ProximityResult(proximityResult) : null;
    }
}
