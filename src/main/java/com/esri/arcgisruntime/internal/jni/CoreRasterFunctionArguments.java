/*
 * Holds named string arguments and named rasters for a raster function in a native object; values
 * are set by name and the names are listed back as arrays. Instances are created empty by the
 * public constructor or adopted from a handle, and the native object is destroyed once when
 * finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Named arguments and rasters passed to a raster function.
 */
public class CoreRasterFunctionArguments {
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    public CoreRasterFunctionArguments() {
        nativeHandle = nativeCreate();
    }

    protected long nativeHandle;

    /**
     * Returns null for handle 0. The only constructor calls nativeCreate, so the empty native
     * object it just made is destroyed before the given handle is stored; otherwise that object
     * would be left unreferenced and never destroyed.
     */
    public static CoreRasterFunctionArguments wrapHandle(long handle) {
        CoreRasterFunctionArguments instance = null;
        if (handle != 0) {
            instance = new CoreRasterFunctionArguments();
            if (instance.nativeHandle != 0) {
                CoreRasterFunctionArguments.nativeDestroy(instance.nativeHandle);
            }
            instance.nativeHandle = handle;
        }
        return instance;
    }

    private static native long nativeCreate();

    protected static native void nativeDestroy(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    private static native long nativeGetArgumentNames(long nativeHandle);

    public CoreArray getArgumentNames() {
        return CoreArray.fromHandle(nativeGetArgumentNames(getNativeHandle()));
    }

    private static native long nativeGetRasterNames(long nativeHandle);

    public CoreArray getRasterNames() {
        return CoreArray.fromHandle(nativeGetRasterNames(getNativeHandle()));
    }

    private static native void nativeSetArgument(long arg0, String arg1, String arg2);

    public void setArgument(String argName, String argValue) {
        nativeSetArgument(getNativeHandle(), argName, argValue);
    }

    private static native void nativeSetRaster(long arg0, String arg1, long arg2);

    public void setRaster(String rasterName, CoreRaster raster) {
        // A null raster is sent as handle 0.
        nativeSetRaster(getNativeHandle(), rasterName, raster != null ? raster.getNativeHandle() : 0);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRasterFunctionArguments.\n" + e.getMessage());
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
