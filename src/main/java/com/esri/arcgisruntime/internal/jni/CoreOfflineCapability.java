/*
 * Exposes, read-only, whether something is supported offline and the error tied to that answer,
 * both fetched from a native object through its handle. Outside subclasses, instances come only
 * from fromPointer, since the protected constructor creates nothing. The finalizer frees the
 * adopted handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineCapability {

    static {
        // Loads the runtime before any native call in this class.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;

    protected CoreOfflineCapability() {
    }

    // creates a new instance from the handle.
    public static CoreOfflineCapability fromPointer(long nativeHandle) {
        CoreOfflineCapability o = null;
        if (nativeHandle != 0) {
            o = new CoreOfflineCapability();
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

    public CoreError getError() {
        // The error is wrapped through CoreError.fromNativeHandle on every call rather than
        // cached.
        return CoreError.fromNativeHandle(nativeGetError(getPointer()));
    }

    public boolean isSupportedOffline() {
        return nativeGetSupportsOffline(getPointer());
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineCapability.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // The atomic flag guarantees a single nativeDestroy even if dispose is reached twice. The
        // handle is zeroed afterwards.
        if (mDisposed.compareAndSet(false, true)) {
            if (getPointer() != 0) {
                nativeDestroy(getPointer());
            }
            nativeHandle = 0;
        }
    }

    private static native long nativeGetError(long pointer);

    private static native boolean nativeGetSupportsOffline(long pointer);

    protected static native void nativeDestroy(long handle);

}
