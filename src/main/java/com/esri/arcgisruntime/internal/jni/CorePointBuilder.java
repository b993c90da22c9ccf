/*
 * Wraps a native point builder whose handle field and destroy method come from
 * CoreGeometryBuilder. It is created either from an existing point or from a spatial reference, or
 * it adopts a raw handle through fromHandle. Each coordinate getter and setter (X, Y, Z and M)
 * passes the handle to a matching static native method. setXY writes both planar coordinates in a
 * single native call.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePointBuilder extends CoreGeometryBuilder {
    private CorePointBuilder() {
    }

    /**
     * Returns null for handle 0; otherwise it stores the given handle in the new builder, first
     * passing any nonzero handle already in the field to nativeDestroy.
     */
    public static CorePointBuilder fromHandle(long handle) {
        CorePointBuilder instance = null;
        if (handle != 0L) {
            instance = new CorePointBuilder();
            if (instance.handle != 0L) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    public CorePointBuilder(CorePoint point) {
        // A null point becomes handle 0 for the native create call.
        long pointHandle = point != null ? point.getHandle() : 0;
        this.handle = nativeCreateFromPoint(pointHandle);
    }

    public CorePointBuilder(CoreSpatialReference spatialRef) {
        // A null spatial reference is passed to native code as handle 0.
        long spatialReferenceHandle = spatialRef != null ? spatialRef.getHandle() : 0;
        this.handle = nativeCreateFromSpatialReference(spatialReferenceHandle);
    }

    private static native double nativeGetM(long pointBuilderHandle);

    public double getM() {
        double result = 0;
        result = nativeGetM(getHandle());
        return result;
    }

    private static native void nativeSetM(long pointBuilderHandle, double MIn);

    public void setM(double MIn) {
        nativeSetM(getHandle(), MIn);
    }

    private static native double nativeGetX(long pointBuilderHandle);

    public double getX() {
        double result = 0;
        result = nativeGetX(getHandle());
        return result;
    }

    private static native void nativeSetX(long pointBuilderHandle, double x);

    public void setX(double x) {
        nativeSetX(getHandle(), x);
    }

    private static native double nativeGetY(long pointBuilderHandle);

    public double getY() {
        double result = 0;
        result = nativeGetY(getHandle());
        return result;
    }

    private static native void nativeSetY(long pointBuilderHandle, double y);

    public void setY(double y) {
        nativeSetY(getHandle(), y);
    }

    private static native double nativeGetZ(long pointBuilderHandle);

    public double getZ() {
        double result = 0;
        result = nativeGetZ(getHandle());
        return result;
    }

    private static native void nativeSetZ(long pointBuilderHandle, double zIn);

    public void setZ(double zIn) {
        nativeSetZ(getHandle(), zIn);
    }

    private static native void nativeSetXY(long pointBuilderHandle, double x, double y);

    public void setXY(double x, double y) {
        // Sets X and Y through one native call instead of two separate setter calls.
        nativeSetXY(getHandle(), x, y);
    }

    private static native long nativeCreateFromPoint(long pt);

    private static native long nativeCreateFromSpatialReference(long spatialReferenceIn);

}
