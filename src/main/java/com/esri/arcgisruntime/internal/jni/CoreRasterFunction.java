/*
 * Wraps a native raster function that is created from a file path, parsed from JSON, or adopted
 * from an existing handle, and exposes its arguments as a CoreRasterFunctionArguments wrapper. The
 * native object is destroyed once, when the finalizer runs.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRasterFunction {
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected CoreRasterFunction() {
        //nothing to do here
    }

    /**
     * Creates a new instance of {@link CoreRasterFunction} from the file at the given path.
     * @param filepath path of the file on disk
     */
    public CoreRasterFunction(String filepath) {
        nativeHandle = nativeCreateWithPath(filepath);
    }

    protected long nativeHandle;

    /**
     * Returns null for handle 0; the protected constructor creates no native object, so the
     * instance takes ownership of the given handle.
     */
    public static CoreRasterFunction wrapHandle(long handle) {
        CoreRasterFunction instance = null;
        if (handle != 0) {
            instance = new CoreRasterFunction();
            if (instance.nativeHandle != 0) {
                CoreRasterFunction.nativeDestroy(instance.nativeHandle);
            }
            instance.nativeHandle = handle;
        }
        return instance;
    }

    private static native long nativeCreateWithPath(String arg0);

    protected static native void nativeDestroy(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    private static native long nativeGetArguments(long nativeHandle);

    public CoreRasterFunctionArguments getArguments() {
        return CoreRasterFunctionArguments.wrapHandle(nativeGetArguments(getNativeHandle()));
    }

    private static native long nativeFromJSON(String a);

    /**
     * Parsing happens in native code; if it returns handle 0, wrapHandle turns that into null
     * rather than an exception.
     */
    public static CoreRasterFunction fromJson(String json) {
        return CoreRasterFunction.wrapHandle(nativeFromJSON(json));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRasterFunction.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * compareAndSet keeps nativeDestroy to a single call, and zeroing the handle makes later
     * getters pass 0.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            nativeHandle = 0;
        }
    }
}
