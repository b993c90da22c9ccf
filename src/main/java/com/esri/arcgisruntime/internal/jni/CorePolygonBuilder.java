/*
 * Wraps a native polygon builder on top of CoreMultipartBuilder. It is created from an existing
 * polygon or from a spatial reference, or it adopts a raw handle through fromHandle. toPolyline
 * converts the builder's current shape and returns the result as a MultipartHandle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePolygonBuilder extends CoreMultipartBuilder {
    private CorePolygonBuilder() {
    }

    /**
     * Returns null for handle 0; otherwise the given handle goes into the new builder, and any
     * nonzero handle already in the field is first passed to nativeDestroy.
     */
    public static CorePolygonBuilder fromHandle(long handle) {
        CorePolygonBuilder instance = null;
        if (handle != 0L) {
            instance = new CorePolygonBuilder();
            if (instance.handle != 0L) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    public CorePolygonBuilder(CorePolygon polygon) {
        // A null polygon is passed on as handle 0.
        long polygonHandle = polygon != null ? polygon.getHandle() : 0;
        this.handle = nativeCreateFromPolygon(polygonHandle);
    }

    public CorePolygonBuilder(CoreSpatialReference spatialRef) {
        // A null spatial reference is passed on as handle 0.
        long spatialReferenceHandle = spatialRef != null ? spatialRef.getHandle() : 0;
        this.handle = nativeCreateFromSpatialReference(spatialReferenceHandle);
    }

    private static native long nativeToPolyline(long polygonBuilderHandle);

    public MultipartHandle toPolyline() {
        MultipartHandle result = null;
        // MultipartHandle.fromPointer wraps the polyline pointer returned by native code.
        result = MultipartHandle.fromPointer(nativeToPolyline(getHandle()));
        return result;
    }

    private static native long nativeCreateFromPolygon(long polygon);

    private static native long nativeCreateFromSpatialReference(long spatialRef);

}
