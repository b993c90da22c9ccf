/*
 * Reports, read-only, whether native capability results contain errors, and gives the per-layer
 * and per-table results as CoreDictionary wrappers. Each value is read on demand from the native
 * object behind the handle. Outside subclasses, only fromPointer makes usable instances, because
 * the protected constructor leaves the handle at 0. The finalizer releases the adopted handle
 * once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapCapabilities {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;

    protected CoreOfflineMapCapabilities() {
    }

    // creates a new instance from the handle.
    public static CoreOfflineMapCapabilities fromPointer(long nativeHandle) {
        CoreOfflineMapCapabilities o = null;
        if (nativeHandle != 0) {
            o = new CoreOfflineMapCapabilities();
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

    public boolean hasErrors() {
        return nativeGetHasErrors(getPointer());
    }

    public CoreDictionary getLayerCapabilities() {
        // Nothing is cached, so each call asks native code again and wraps the dictionary handle
        // it returns.
        return CoreDictionary.fromHandle(nativeGetLayerCapabilities(getPointer()));
    }

    public CoreDictionary getTableCapabilities() {
        return CoreDictionary.fromHandle(nativeGetTableCapabilities(getPointer()));
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineMapCapabilities.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // The flag lets one caller through, so the native object is destroyed at most once. The
        // handle is then set to 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getPointer() != 0) {
                nativeDestroy(getPointer());
            }
            nativeHandle = 0;
        }
    }

    private static native boolean nativeGetHasErrors(long pointer);

    private static native long nativeGetLayerCapabilities(long pointer);

    private static native long nativeGetTableCapabilities(long pointer);

    protected static native void nativeDestroy(long handle);

}
