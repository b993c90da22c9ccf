package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds four inset values in a native peer that it owns; getters only, with no setters.
 */
public class CoreInsets {

    static {
        // Makes sure the runtime is initialized before any native call in this class.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativePointer;

    protected CoreInsets() {}

    public CoreInsets(double bottom, double left, double right, double top) {
        super();

        // Argument order is bottom, left, right, top, not the common top-first order; keep it
        // matched to nativeCreate.
        nativePointer = nativeCreate(bottom, left, right, top);
    }

    /**
     * Takes ownership of the handle; zero returns null.
     */
    public static CoreInsets fromHandle(long nativePointer) {
        if (nativePointer == 0) {
            return null;
        }
        CoreInsets instance = new CoreInsets();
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

    private static native double nativeGetBottom(long nativePtr);
    /**
     * Gets the bottom inset.
     */
    public double getBottom() {
        long nativePtr = getNativePointer();
        return nativeGetBottom(nativePtr);
    }

    private static native double nativeGetLeft(long nativePtr);
    /**
     * Gets the left inset.
     */
    public double getLeft() {
        long nativePtr = getNativePointer();
        return nativeGetLeft(nativePtr);
    }

    private static native double nativeGetRight(long nativePtr);
    /**
     * Gets the right inset.
     */
    public double getRight() {
        long nativePtr = getNativePointer();
        return nativeGetRight(nativePtr);
    }

    private static native double nativeGetTop(long nativePtr);
    /**
     * Gets the top inset.
     */
    public double getTop() {
        long nativePtr = getNativePointer();
        return nativeGetTop(nativePtr);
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
            System.err.println("Error - exception thrown in finalizer of CoreInsets.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Dispose pattern, effects clean up of resources.
     */
    private void dispose() {
        // Runs at most once, so the native insets are freed only once.
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativePointer() != 0) {
                nativeDestroy(getNativePointer());
            }
            // Cleared after destroying so that no freed address remains.
            nativePointer = 0;
        }
    }

    protected static native void nativeDestroy(long nativePtr);
    private static native long nativeCreate(double bottom, double left, double right, double top);
}
