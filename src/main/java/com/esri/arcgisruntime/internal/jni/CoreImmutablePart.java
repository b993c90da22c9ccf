package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only view of a geometry part; it owns its native peer and frees it once, on finalization.
 */
public class CoreImmutablePart {

    static {
        // Loads the runtime before any native method in this class is called.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativePointer;

    protected CoreImmutablePart() {}

    /**
     * Takes ownership of the handle: the returned wrapper destroys it when finalized. Zero gives
     * null.
     */
    public static CoreImmutablePart fromHandle(long nativePointer) {
        if (nativePointer == 0) {
            return null;
        }
        CoreImmutablePart instance = new CoreImmutablePart();
        // If it is already associated with a native peer, delete the existing one.
        if (instance.nativePointer != 0) {
            // The protected constructor leaves the pointer at zero, so this branch does not run
            // here.
            nativeDestroy(instance.nativePointer);
        }
        // Associate the instance with the given nativePointer.
        instance.nativePointer = nativePointer;
        return instance;
    }

    public long getNativePointer() {
        return nativePointer;
    }

    /**
     * Returns true if the part contains curves.
     */
    private static native boolean nativeGetHasCurves(long nativePtr);
    public boolean hasCurves() {
        long nativePtr = getNativePointer();
        return nativeGetHasCurves(nativePtr);
    }

    /**
     * Returns true if the part contains no points or segments, otherwise false.
     */
    private static native boolean nativeGetIsEmpty(long nativePtr);
    public boolean isEmpty() {
        long nativePtr = getNativePointer();
        return nativeGetIsEmpty(nativePtr);
    }

    /**
     * Returns the number of points in the part.
     */
    private static native long nativeGetPointCount(long nativePtr);
    public long getPointCount() {
        long nativePtr = getNativePointer();
        return nativeGetPointCount(nativePtr);
    }

    /**
     * Returns the number of segments in the part.
     */
    private static native long nativeGetSegmentCount(long nativePtr);
    public long getSegmentCount() {
        long nativePtr = getNativePointer();
        return nativeGetSegmentCount(nativePtr);
    }

    /**
     * The SpatialReference of the points in the geometry the part belongs to.
     */
    private static native long nativeGetSpatialReference(long nativePtr);
    public CoreSpatialReference getSpatialReference() {
        long nativePtr = getNativePointer();
        long value = nativeGetSpatialReference(nativePtr);
        return CoreSpatialReference.fromHandle(value);
    }

    /**
     * Returns the end point index from the corresponding segment index.
     */
    private static native long nativeGetEndPointIndexFromSegmentIndex(long nativePtr, long segmentIndex);
    /**
     * Maps a segment to the index of the point where it ends. With segments between consecutive
     * points, segment 2 runs from point 2 to point 3, giving 3.
     */
    public long getEndPointIndexFromSegmentIndex(long segmentIndex) {
        long nativePtr = getNativePointer();
        return nativeGetEndPointIndexFromSegmentIndex(nativePtr, segmentIndex);
    }

    /**
     * Returns the point at the specified index.
     */
    private static native long nativeGetPoint(long nativePtr, long pointIndex);
    public CorePoint getPoint(long pointIndex) {
        long nativePtr = getNativePointer();
        long value = nativeGetPoint(nativePtr, pointIndex);
        // fromHandle20 is used for points here, not fromHandle; keep that when changing this.
        return CorePoint.fromHandle20(value);
    }

    /**
     * Returns the segment at the specified index.
     */
    private static native long nativeGetSegment(long nativePtr, long segmentIndex);
    public CoreSegment getSegment(long segmentIndex) {
        long nativePtr = getNativePointer();
        long value = nativeGetSegment(nativePtr, segmentIndex);
        return CoreSegment.fromHandle(value);
    }

    /**
     * Returns the segment index from the corresponding end point index.
     */
    private static native long nativeGetSegmentIndexFromEndPointIndex(long nativePtr, long endPointIndex);
    public long getSegmentIndexFromEndPointIndex(long endPointIndex) {
        long nativePtr = getNativePointer();
        // Inverse of getEndPointIndexFromSegmentIndex; the native side defines what an index with
        // no segment returns.
        return nativeGetSegmentIndexFromEndPointIndex(nativePtr, endPointIndex);
    }

    /**
     * Returns the segment index from the corresponding start point index.
     */
    private static native long nativeGetSegmentIndexFromStartPointIndex(long nativePtr, long startPointIndex);
    public long getSegmentIndexFromStartPointIndex(long startPointIndex) {
        long nativePtr = getNativePointer();
        return nativeGetSegmentIndexFromStartPointIndex(nativePtr, startPointIndex);
    }

    /**
     * Returns the start point index from the corresponding segment index.
     */
    private static native long nativeGetStartPointIndexFromSegmentIndex(long nativePtr, long segmentIndex);
    public long getStartPointIndexFromSegmentIndex(long segmentIndex) {
        long nativePtr = getNativePointer();
        return nativeGetStartPointIndexFromSegmentIndex(nativePtr, segmentIndex);
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Called to guard against the java instance being destroyed without
     * {@link #dispose()} having been called.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreImmutablePart.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Dispose pattern, effects clean up of resources.
     */
    private void dispose() {
        // The flag makes a second call do nothing, so the peer is destroyed only once.
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativePointer() != 0) {
                nativeDestroy(getNativePointer());
            }
            // Zeroed after destroying so that later native calls are not given the freed address.
            nativePointer = 0;
        }
    }

    protected static native void nativeDestroy(long nativePtr);
}
