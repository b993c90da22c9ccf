package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only collection of parts; it owns its native peer and frees it at most once, on
 * finalization.
 */
public class CoreImmutablePartCollection {

    static {
        // Makes sure the runtime is initialized before any native call in this class.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativePointer;

    protected CoreImmutablePartCollection() {}

    /**
     * Wraps a native handle and takes ownership of it; zero returns null.
     */
    public static CoreImmutablePartCollection fromHandle(long nativePointer) {
        if (nativePointer == 0) {
            return null;
        }
        CoreImmutablePartCollection instance = new CoreImmutablePartCollection();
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
     * Returns true if the part collection contains no parts, otherwise false.
     */
    private static native boolean nativeGetIsEmpty(long nativePtr);
    public boolean isEmpty() {
        long nativePtr = getNativePointer();
        return nativeGetIsEmpty(nativePtr);
    }

    /**
     * Returns the number of parts.
     */
    private static native long nativeGetSize(long nativePtr);
    public long getSize() {
        long nativePtr = getNativePointer();
        return nativeGetSize(nativePtr);
    }

    /**
     * The SpatialReference of the points in the geometry the part collection
     * belongs to.
     */
    private static native long nativeGetSpatialReference(long nativePtr);
    public CoreSpatialReference getSpatialReference() {
        long nativePtr = getNativePointer();
        long value = nativeGetSpatialReference(nativePtr);
        return CoreSpatialReference.fromHandle(value);
    }

    /**
     * Returns the part at the specified index.
     */
    private static native long nativeGetPart(long nativePtr, long index);
    public CoreImmutablePart getPart(long index) {
        long nativePtr = getNativePointer();
        long value = nativeGetPart(nativePtr, index);
        // Each call wraps a separate handle in a new owning part; callers should not expect the
        // same object back on repeated calls.
        return CoreImmutablePart.fromHandle(value);
    }

    /**
     * Returns the index of the given part.
     */
    private static native long nativeIndexOf(long nativePtr, long nativePart);
    public long indexOf(CoreImmutablePart part) {
        long nativePtr = getNativePointer();
        // A null part is sent as a zero pointer; the native side decides what index that gives.
        return nativeIndexOf(nativePtr, (part != null ? part.getNativePointer() : 0));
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
            System.err.println("Error - exception thrown in finalizer of CoreImmutablePartCollection.\n" +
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
        // Guarded by compareAndSet so the native collection is destroyed only once.
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativePointer() != 0) {
                nativeDestroy(getNativePointer());
            }
            // Cleared so that no freed pointer stays in the field.
            nativePointer = 0;
        }
    }

    protected static native void nativeDestroy(long nativePtr);
}
