/*
 * Wraps a native polyline builder on top of CoreMultipartBuilder. It is created from an existing
 * polyline, passed as a MultipartHandle, or from a spatial reference, or it adopts a raw handle
 * through fromHandle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePolylineBuilder extends CoreMultipartBuilder {
    private CorePolylineBuilder() {
    }

    /**
     * Returns null for handle 0; otherwise the new builder stores the given handle, first passing
     * any nonzero handle already in the field to nativeDestroy.
     */
    public static CorePolylineBuilder fromHandle(long handle) {
        CorePolylineBuilder instance = null;
        if (handle != 0L) {
            instance = new CorePolylineBuilder();
            if (instance.handle != 0L) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    public CorePolylineBuilder(MultipartHandle polyline) {
        // A null polyline becomes handle 0 for the native create call.
        long polylineHandle = polyline != null ? polyline.getHandle() : 0;
        this.handle = nativeCreateFromPolyline(polylineHandle);
    }

    public CorePolylineBuilder(CoreSpatialReference spatialRef) {
        // A null spatial reference becomes handle 0 for the native create call.
        long spatialReferenceHandle = spatialRef != null ? spatialRef.getHandle() : 0;
        this.handle = nativeCreateFromSpatialReference(spatialReferenceHandle);
    }

    private static native long nativeCreateFromPolyline(long polyline);

    private static native long nativeCreateFromSpatialReference(long spatialRef);

}
