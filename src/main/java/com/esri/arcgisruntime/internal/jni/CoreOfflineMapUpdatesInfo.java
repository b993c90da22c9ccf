/*
 * Wraps a native updates-info object obtained through fromHandle. It reads download and upload
 * availability, whether the mobile map package must be reopened, and the size of the
 * scheduled-updates download, fetching each from native code on every call. Availability integers
 * are mapped to OfflineUpdateAvailability with fromValue. The native object is destroyed once,
 * when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapUpdatesInfo {
    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected CoreOfflineMapUpdatesInfo() {
    }

    // Wraps an existing native handle; returns null for a zero handle.
    public static CoreOfflineMapUpdatesInfo fromHandle(long nativeHandle) {
        CoreOfflineMapUpdatesInfo result = null;
        if (nativeHandle != 0) {
            result = new CoreOfflineMapUpdatesInfo();
            if (result.handle != 0) {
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

    public OfflineUpdateAvailability getDownloadAvailability() {
        return OfflineUpdateAvailability.fromValue(nativeGetDownloadAvailability(getHandle()));
    }

    private static native int nativeGetDownloadAvailability(long handle);

    public boolean isMobileMapPackageReopenRequired() {
        return nativeGetIsMobileMapPackageReopenRequired(getHandle());
    }

    private static native boolean nativeGetIsMobileMapPackageReopenRequired(long handle);

    /**
     * The size is returned as the raw long from native code, with no unit conversion or caching in
     * Java.
     */
    public long getScheduledUpdatesDownloadSize() {
        return nativeGetScheduledUpdatesDownloadSize(getHandle());
    }

    private static native long nativeGetScheduledUpdatesDownloadSize(long handle);

    /**
     * Upload availability uses the same OfflineUpdateAvailability mapping as download
     * availability.
     */
    public OfflineUpdateAvailability getUploadAvailability() {
        return OfflineUpdateAvailability.fromValue(nativeGetUploadAvailability(getHandle()));
    }

    private static native int nativeGetUploadAvailability(long handle);

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineMapUpdatesInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first call passes compareAndSet, destroys the native object and zeroes handle;
        // later calls do nothing.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }
}
