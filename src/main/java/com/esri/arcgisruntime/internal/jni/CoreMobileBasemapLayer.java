/*
 * Wraps a native mobile basemap layer so Java code can read its data path and sublayer IDs.
 * Wrappers come from fromHandle, which adopts a handle the native side already holds; the path
 * arrives as UTF-8 bytes and is decoded here.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * A JNI wrapper for CoreMobileBasemapLayer object.
 */
public class CoreMobileBasemapLayer extends CoreLayer {
    /**
     * Returns null for a zero handle; otherwise the new wrapper takes over the given handle, first
     * destroying any handle the constructor may have set.
     */
    public static CoreMobileBasemapLayer fromHandle(long handle) {
        CoreMobileBasemapLayer nativeObject = null;
        if (handle != 0) {
            nativeObject = new CoreMobileBasemapLayer();
            if (nativeObject.handle != 0)
                nativeDestroy(nativeObject.handle);
            nativeObject.handle = handle;
        }
        return nativeObject;
    }

    private CoreMobileBasemapLayer() {
    }

    /**
     * The path of this layer's data.
     */
    public String getPath() {
        String result = null;
        byte[] output = nativeGetPath(getHandle());
        // A null byte array from the native side makes getPath return null rather than an empty
        // string.
        if (output != null) {
            try {
                result = new String(output, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Any decoding failure is rethrown as an unchecked runtime exception with the
                // user-defined failure code.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    private static native byte[] nativeGetPath(long instancePointer);

    /**
     * Returns the IDs of the sublayers of this layer.
     */
    public CoreArray getSublayerIds() {
        return CoreArray.fromHandle(nativeGetSublayerIds(getHandle()));
    }

    private static native long nativeGetSublayerIds(long instancePointer);
}
