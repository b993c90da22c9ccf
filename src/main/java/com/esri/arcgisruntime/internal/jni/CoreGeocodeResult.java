/*
 * Wraps a native geocode result and exposes its fields through read-only getters. Instances come
 * only from wrap, which adopts an existing native handle. Each getter passes that handle to a
 * static native method and turns the returned handle or bytes into a wrapper object or a string.
 * The adopted handle is destroyed by the finalizer when the wrapper is collected.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeocodeResult {
    /**
     * Lets dispose run its native cleanup at most once.
     */
    private final AtomicBoolean mDisposed;
    protected long handle;

    public long getHandle() {
        return handle;
    }

    /**
     * Leaves the handle at 0 so that wrap can fill in a handle obtained elsewhere.
     */
    protected CoreGeocodeResult() {
        mDisposed = new AtomicBoolean(false);
        handle = 0;
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for handle 0. Otherwise it returns a new wrapper that takes ownership of the
     * handle, which its finalizer later passes to nativeDestroy.
     */
    public static com.esri.arcgisruntime.internal.jni.CoreGeocodeResult wrap(long handle) {
        CoreGeocodeResult envelope = null;
        if (handle != 0) {
            envelope = new CoreGeocodeResult();
            if (envelope.handle != 0) {
                nativeDestroy(envelope.handle);
            }
            envelope.handle = handle;
        }
        return envelope;
    }

    public CoreDictionary getAttributes() {
        long result = nativeGetAttributes(getHandle());
        // Attributes come back as a native dictionary handle converted by
        // CoreDictionary.fromHandle.
        return com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(result);
    }
    private static native long nativeGetAttributes(long handle);

    public CorePoint getDisplayLocation() {
        long result = nativeGetDisplayLocation(getHandle());
        return com.esri.arcgisruntime.internal.jni.CorePoint.fromHandle20(result);
    }
    private static native long nativeGetDisplayLocation(long handle);

    public CoreEnvelope getExtent() {
        long result = nativeGetExtent(getHandle());
        return com.esri.arcgisruntime.internal.jni.CoreEnvelope.wrapHandle(result);
    }
    private static native long nativeGetExtent(long handle);

    public CorePoint getInputLocation() {
        long result = nativeGetInputLocation(getHandle());
        return com.esri.arcgisruntime.internal.jni.CorePoint.fromHandle20(result);
    }
    private static native long nativeGetInputLocation(long handle);

    public String getLabel() {
        String result;
        byte[] rawResult = nativeGetLabel(getHandle());
        try {
            // Null bytes from the native side give a null label; other bytes are decoded as UTF-8.
            result = rawResult != null ? new String(rawResult, "UTF-8") : null;
        }
        catch (UnsupportedEncodingException e) {
            // Not expected to run, since UTF-8 support is required on every Java platform; the
            // checked exception is rethrown unchecked.
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
        return result;
    }
    private static native byte[] nativeGetLabel(long handle);

    public CorePoint getRouteLocation() {
        long result = nativeGetRouteLocation(getHandle());
        return com.esri.arcgisruntime.internal.jni.CorePoint.fromHandle20(result);
    }
    private static native long nativeGetRouteLocation(long handle);

    public double getScore() {
        double result = nativeGetScore(getHandle());
        return result;
    }
    private static native double nativeGetScore(long handle);

    @Override
    protected void finalize() throws Throwable {
        try {
            // This is the only place the adopted handle is released. Its exceptions are logged so
            // that finalization still reaches super.finalize.
            dispose();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeocodeResult.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    private void dispose() {
        // If the object has already been disposed, then don't try to dispose again.
        if (mDisposed.compareAndSet(false, true)) {
            // If the handle is 0 the object doesn't need to be disposed;
            // if it's not 0, the handle needs to be destroyed.
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After this the handle reads 0, so later getter calls pass 0 rather than a destroyed
            // pointer.
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long handle);
}
