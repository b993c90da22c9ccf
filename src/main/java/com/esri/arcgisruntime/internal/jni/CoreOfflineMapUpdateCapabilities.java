/*
 * Holds a native handle to offline map update capabilities and reads two yes/no flags from it
 * through static native getters. The flags say whether scheduled feature updates and sync with
 * feature services are supported. The handle arrives through fromHandle and is destroyed once,
 * when the object is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapUpdateCapabilities {
    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected CoreOfflineMapUpdateCapabilities() {
    }

    // Wraps an existing native handle; returns null for a zero handle.
    public static CoreOfflineMapUpdateCapabilities fromHandle(long nativeHandle) {
        CoreOfflineMapUpdateCapabilities result = null;
        if (nativeHandle != 0) {
            result = new CoreOfflineMapUpdateCapabilities();
            if (result.handle != 0) {
                // The protected constructor leaves handle at 0, so this destroy is skipped and
                // only the given handle is kept.
                nativeDestroy(result.handle);
            }
            result.handle = nativeHandle;
        }
        return result;
    }

    protected static native void nativeDestroy(long handle);

    public long getHandle() {
        return handle;
    }

    public boolean getSupportsScheduledUpdatesForFeatures() {
        return nativeGetSupportsScheduledUpdatesForFeatures(getHandle());
    }

    private static native boolean nativeGetSupportsScheduledUpdatesForFeatures(long handle);

    public boolean getSupportsSyncWithFeatureServices() {
        return nativeGetSupportsSyncWithFeatureServices(getHandle());
    }

    private static native boolean nativeGetSupportsSyncWithFeatureServices(long handle);

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineMapUpdateCapabilities.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet lets the native destroy run at most once, after which handle is zeroed.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }
}
