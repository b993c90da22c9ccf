/*
 * Reads offline settings from a native object wrapped through fromHandle. The settings are the
 * attachment sync direction, a reference basemap file name, the layer attachment return option,
 * and whether only schema is returned for editable layers. Enums are rebuilt from native ints with
 * fromValue, while the file name comes back as UTF-8 bytes and is decoded in Java. The native
 * object is destroyed once, on finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineSettings {
    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected CoreOfflineSettings() {
    }

    // Wraps an existing native handle; returns null for a zero handle.
    public static CoreOfflineSettings fromHandle(long nativeHandle) {
        CoreOfflineSettings result = null;
        if (nativeHandle != 0) {
            result = new CoreOfflineSettings();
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

    public CoreAttachmentSyncDirection getAttachmentSyncDirection() {
        return CoreAttachmentSyncDirection.fromValue(nativeGetAttachmentSyncDirection(getHandle()));
    }

    private static native int nativeGetAttachmentSyncDirection(long handle);

    public String getReferenceBasemapFilename() {
        // Native code returns raw bytes. A null array yields a null name, and an empty array
        // yields an empty string.
        byte[] byteArrayRs = nativeGetReferenceBasemapFilename(getHandle());
        String result = null;
        if (byteArrayRs != null) {
            try {
                result = new String(byteArrayRs, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    private static native byte[] nativeGetReferenceBasemapFilename(long handle);

    public ReturnLayerAttachmentOption getReturnLayerAttachmentOption() {
        return ReturnLayerAttachmentOption.fromValue(nativeGetReturnLayerAttachmentOption(getHandle()));
    }

    private static native int nativeGetReturnLayerAttachmentOption(long handle);

    /**
     * The flag is read fresh from native code on each call.
     */
    public boolean isReturnSchemaOnlyForEditableLayers() {
        return nativeGetReturnSchemaOnlyForEditableLayers(getHandle());
    }

    private static native boolean nativeGetReturnSchemaOnlyForEditableLayers(long handle);

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineSettings.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet makes the native destroy run at most once, and handle is then zeroed.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }
}
