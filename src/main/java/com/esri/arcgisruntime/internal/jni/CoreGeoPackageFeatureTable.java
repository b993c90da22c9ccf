/*
 * Wraps a native GeoPackage feature table pointer in a Java object and reads two properties from
 * it. The constructor is private, so fromNative is the only way to build an instance. It adopts
 * the given pointer as the handle that getDescription and getGeoPackage then pass to their native
 * calls.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreGeoPackageFeatureTable extends CoreFeatureTable {

    private CoreGeoPackageFeatureTable() {
        //prevent instantiation
    }

    /**
     * Wraps a native feature table pointer.
     *
     * @param pointer unique pointer for native C++ object
     * @return the wrapper, or null if the pointer is 0
     */
    public static CoreGeoPackageFeatureTable fromNative(long pointer) {
        CoreGeoPackageFeatureTable returnInstance = null;

        if (pointer != 0) {
            returnInstance = new CoreGeoPackageFeatureTable();
            // Any handle the fresh wrapper already holds is destroyed before it is overwritten, so
            // that native object is not leaked.
            if (returnInstance.handle != 0) {
                nativeDestroy(returnInstance.handle);
            }
            returnInstance.handle = pointer;
        }

        return returnInstance;
    }

    public String getDescription() {
        String description;
        byte[] array = nativeGetDescription(getHandle());
        // A null byte array from native code gives a null description, not an empty string.
        if (array != null) {
            try {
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
        return CoreGeoPackage.fromHandle(nativeGetGeoPackage(getHandle()));
    }

    private static native byte[] nativeGetDescription(long handle);

    private static native long nativeGetGeoPackage(long handle);
}
