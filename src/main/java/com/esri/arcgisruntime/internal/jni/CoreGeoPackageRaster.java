/*
 * Wraps a native GeoPackage raster pointer and reads its description and its owning GeoPackage.
 * With the constructor private, fromNative is the only factory. It returns null for a zero pointer
 * and otherwise stores the pointer in the inherited nativeHandle, which both queries pass to
 * native code.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreGeoPackageRaster extends CoreRaster {

    private CoreGeoPackageRaster() {
        //prevent instantiation
    }

    public static CoreGeoPackageRaster fromNative(long pointer) {
        CoreGeoPackageRaster returnInstance = null;

        if (pointer != 0) {
            returnInstance = new CoreGeoPackageRaster();
            // Any handle the new wrapper already carries is released before being replaced, so
            // that native object is not leaked.
            if (returnInstance.nativeHandle != 0) {
                nativeDestroy(returnInstance.nativeHandle);
            }
            returnInstance.nativeHandle = pointer;
        }

        return returnInstance;
    }

    public String getDescription() {
        String description;
        byte[] array = nativeGetDescription(getNativeHandle());
        if (array != null) {
            try {
                // Native text arrives as UTF-8 bytes, and an encoding failure is rethrown as an
                // ArcGISRuntimeException with the user-defined-failure code.
                description = new String(array, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        } else {
            description = null;
        }
        return description;
    }

    public CoreGeoPackage getGeoPackage() {
        return CoreGeoPackage.fromHandle(nativeGetGeoPackage(getNativeHandle()));
    }

    private static native byte[] nativeGetDescription(long handle);

    private static native long nativeGetGeoPackage(long handle);
}
