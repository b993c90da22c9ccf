/*
 * Wraps a native polygon on top of CoreMultipart; the private constructor means instances come
 * only from fromHandle. toPolyline returns the native polyline conversion wrapped as a
 * MultipartHandle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePolygon extends CoreMultipart {
    private CorePolygon() {
    }

    /**
     * Returns null for handle 0; otherwise the new polygon wrapper holds the given handle.
     */
    public static CorePolygon fromHandle(long handle) {
        CorePolygon instance = null;
        if (handle != 0L) {
            instance = new CorePolygon();
            if (instance.handle != 0L) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    private static native long nativeToPolyline(long polygonHandle);

    public MultipartHandle toPolyline() {
        MultipartHandle result = null;
        // The native result pointer is wrapped with MultipartHandle.fromPointer.
        result = MultipartHandle.fromPointer(nativeToPolyline(getHandle()));
        return result;
    }

}
