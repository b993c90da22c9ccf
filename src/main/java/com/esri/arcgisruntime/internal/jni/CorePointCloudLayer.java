/*
 * Wraps a native point cloud layer, extending CoreLayer, which supplies the handle. The layer is
 * created from a portal item handle or from a source string, or it adopts an existing handle
 * through fromHandle. The URI getter decodes native UTF-8 bytes into a String. The altitude offset
 * is read and written straight through native calls on the same handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CorePointCloudLayer extends CoreLayer {
    private CorePointCloudLayer() {
    }

    /**
     * Returns null for handle 0; otherwise the new layer wrapper stores that handle as its own.
     */
    public static CorePointCloudLayer fromHandle(long handle) {
        CorePointCloudLayer instance = null;
        if (handle != 0L) {
            instance = new CorePointCloudLayer();
            if (instance.handle != 0L) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    public CorePointCloudLayer(CoreItem item) {
        // A null item is sent as handle 0.
        long itemHandle = item != null ? item.getHandle() : 0;
        this.handle = nativeCreateWithItem(itemHandle);
    }

    public CorePointCloudLayer(String source) {
        // The source string goes to native code unchanged, with no null check here.
        this.handle = nativeCreateWithURI(source);
    }

    private static native long nativeCreateWithItem(long item);

    private static native long nativeCreateWithURI(String source);

    private static native byte[] nativeGetURI(long pointCloudLayerHandle);

    public String getURI() {
        String result = null;
        // The native handle argument here is the layer handle from getHandle().
        byte[] resultByteArray = nativeGetURI(getHandle());
		// A null result from native code leaves the URI null; otherwise the bytes are decoded as
		// UTF-8, and the encoding exception is wrapped in ArcGISRuntimeException.
		if (resultByteArray != null) {
			try {
			    result = new String(resultByteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
        return result;
    }

    private static native double nativeGetAltitudeOffset(long pointCloudLayerHandle);

    public double getAltitudeOffset() {
        double result = 0;
        // The value passed as the layer handle comes from getHandle().
        result = nativeGetAltitudeOffset(getHandle());
        return result;
    }

    private static native void nativeSetAltitudeOffset(long pointCloudLayerHandle, double altitudeOffset);

    public void setAltitudeOffset(double altitudeOffset) {
        // The value passed as the layer handle comes from getHandle().
        nativeSetAltitudeOffset(getHandle(), altitudeOffset);
    }

}
