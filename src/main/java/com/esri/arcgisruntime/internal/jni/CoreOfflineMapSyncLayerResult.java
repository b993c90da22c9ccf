/*
 * Reports one layer's sync outcome: whether errors occurred, the overall error, and the list of
 * edit errors. Each value is read on demand from the native result behind the handle. Outside
 * subclasses, only fromPointer yields a usable instance, since the protected constructor leaves
 * the handle at 0. The finalizer releases the handle once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncLayerResult {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;

    protected CoreOfflineMapSyncLayerResult() {
    }

    // creates a new instance from the handle.
    public static CoreOfflineMapSyncLayerResult fromPointer(long nativeHandle) {
        CoreOfflineMapSyncLayerResult o = null;
        // A zero handle yields null, so callers must check before use.
        if (nativeHandle != 0) {
            o = new CoreOfflineMapSyncLayerResult();
            if (o.nativeHandle != 0) {
                nativeDestroy(o.nativeHandle);
            }
            o.nativeHandle = nativeHandle;
        }
        return o;
    }

    public long getPointer() {
        return nativeHandle;
    }

    public CoreArray getEditErrors() {
        // Edit errors arrive as a CoreArray handle. Nothing is cached, so each call crosses into
        // native code.
        return CoreArray.fromHandle(nativeGetEditErrors(getPointer()));
    }

    public CoreError getError() {
        // The error is wrapped through CoreError.fromNativeHandle each time it is requested.
        return CoreError.fromNativeHandle(nativeGetError(getPointer()));
    }

    public boolean hasErrors() {
        return nativeGetHasErrors(getPointer());
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineMapSyncLayerResult.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // The atomic flag limits destruction to one call. Zeroing the handle afterwards leaves
        // getPointer returning 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getPointer() != 0) {
                nativeDestroy(getPointer());
            }
            nativeHandle = 0;
        }
    }

    private static native long nativeGetEditErrors(long nativeHandle);

    private static native long nativeGetError(long nativeHandle);

    private static native boolean nativeGetHasErrors(long nativeHandle);

    protected static native void nativeDestroy(long handle);

}
