package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only collection of points; it owns its native peer and frees it at most once, on
 * finalization.
 */
public class CoreImmutablePointCollection {

    static {
        // Makes sure the runtime is initialized before any native call in this class.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativePointer;

    protected CoreImmutablePointCollection() {}

    /**
     * Takes ownership of the native handle; zero returns null.
     */
    public static CoreImmutablePointCollection fromHandle(long nativePointer) {
        if (nativePointer == 0) {
            return null;
        }
        CoreImmutablePointCollection instance = new CoreImmutablePointCollection();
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
     * Returns true if the collection does not contain any points, otherwise
     * false.
     */
    private static native boolean nativeGetIsEmpty(long nativePtr);
    public boolean isEmpty() {
        long nativePtr = getNativePointer();
        return nativeGetIsEmpty(nativePtr);
    }

    /**
     * The number of points in the collection.
     */
    private static native long nativeGetSize(long nativePtr);
    public long getSize() {
        long nativePtr = getNativePointer();
        return nativeGetSize(nativePtr);
    }

    /**
     * The SpatialReference of the points in the collection.
     */
    private static native long nativeGetSpatialReference(long nativePtr);
    public CoreSpatialReference getSpatialReference() {
        long nativePtr = getNativePointer();
        long value = nativeGetSpatialReference(nativePtr);
        return CoreSpatialReference.fromHandle(value);
    }

    /**
     * Returns the point at the given index.
     */
    private static native long nativeGetPoint(long nativePtr, long index);
    public CorePoint getPoint(long index) {
        long nativePtr = getNativePointer();
        long value = nativeGetPoint(nativePtr, index);
        // Each call returns a new point wrapper through fromHandle20.
        return CorePoint.fromHandle20(value);
    }

    /**
     * Finds the index of a point in the collection.
     */
    private static native long nativeIndexOf(long nativePtr, long handle);
    public long indexOf(CorePoint point) {
        long nativePtr = getNativePointer();
        // Lookup uses the point's handle; null is sent as zero.
        return nativeIndexOf(nativePtr, (point != null ? point.getHandle() : 0));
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
            System.err.println("Error - exception thrown in finalizer of CoreImmutablePointCollection.\n" +
                    e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Dispose pattern, effects clean up of resources.
     */
    private void dispose() {
        // Runs at most once, even if dispose is reached from more than one path.
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativePointer() != 0) {
                nativeDestroy(getNativePointer());
            }
            // Cleared after destroying so that no freed address remains.
            nativePointer = 0;
        }
    }

    protected static native void nativeDestroy(long nativePtr);
}
