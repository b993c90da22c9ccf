/*
 * Wraps a native raster sublayer source created from a workspace id and a data source name, and
 * reads both values back as Java strings. The handle field and its lifetime come from
 * CoreSublayerSource.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * A raster sublayer source, identified by a workspace id and a data source name.
 */
public class CoreRasterSublayerSource extends CoreSublayerSource {

    /**
     * Returns null for handle 0; any native object left in handle by construction is destroyed
     * before the given handle is stored.
     */
    public static CoreRasterSublayerSource wrapHandle(long handle) {
        CoreRasterSublayerSource instance = null;
        if (handle != 0) {
            instance = new CoreRasterSublayerSource();
            if (instance.handle != 0) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    private CoreRasterSublayerSource() {
    }

    public CoreRasterSublayerSource(String workspaceId, String dataSourceName) {
        handle = nativeCreateWithIdAndName(workspaceId, dataSourceName);
    }

    private static native long nativeCreateWithIdAndName(String workspaceId, String dataSourceName);

    private static native byte[] nativeGetDataSourceName(long handle);

    /**
     * Native code returns UTF-8 bytes; a null array gives a null String, and an
     * UnsupportedEncodingException becomes an ArcGISRuntimeException with the user-defined-failure
     * code.
     */
    public String getDataSourceName() {
        String jString = null;
        byte[] nativeString;
        nativeString = nativeGetDataSourceName(getHandle());
        if (nativeString != null) {
            try {
                jString = new String(nativeString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return jString;
    }

    private static native byte[] nativeGetWorkspaceId(long handle);

    /**
     * Decodes the same way as getDataSourceName, including the null and exception cases.
     */
    public String getWorkspaceId() {
        String jString = null;
        byte[] nativeString;
        nativeString = nativeGetWorkspaceId(getHandle());
        if (nativeString != null) {
            try {
                jString = new String(nativeString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return jString;
    }
}
