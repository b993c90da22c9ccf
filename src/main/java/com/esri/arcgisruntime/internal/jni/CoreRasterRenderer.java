/*
 * Base wrapper holding a native raster renderer handle, which CoreRasterLayer.setRenderer passes
 * to native code. With only a protected constructor that sets nothing, nativeHandle is filled in
 * by subclasses; the finalizer destroys the native renderer once and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base class for raster renderers.
 */
public class CoreRasterRenderer {
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected CoreRasterRenderer() {
        //nothing to do here
    }

    /**
     * Stays 0 until a subclass sets it, and dispose skips nativeDestroy while it is 0.
     */
    protected long nativeHandle;

    protected static native void nativeDestroy(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRasterRenderer.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            nativeHandle = 0;
        }
    }
}
