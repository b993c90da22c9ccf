package com.esri.arcgisruntime.internal.jni;

/**
 * A JNI wrapper for CoreMarkerSymbolLayer object.
 */
public class CoreMarkerSymbolLayer extends CoreSymbolLayer {
    /**
     * Wraps an existing native handle without copying the native object. Handle 0 gives null
     * rather than an empty wrapper.
     */
    public static CoreMarkerSymbolLayer fromHandle(long handle) {
        CoreMarkerSymbolLayer nativeObject = null;
        if (handle != 0) {
            nativeObject = new CoreMarkerSymbolLayer();
            // If the new instance already holds a handle, that handle is destroyed before being
            // overwritten, so it is not leaked.
            if (nativeObject.handle != 0)
                nativeDestroy(nativeObject.handle);
            nativeObject.handle = handle;
        }
        return nativeObject;
    }

    protected CoreMarkerSymbolLayer() {
    }

    /**
     * The anchor of the marker.
     */
    public CoreSymbolAnchor getAnchor() {
        // Built with wrap() rather than fromHandle(), unlike the other wrappers returned here.
        return CoreSymbolAnchor.wrap(nativeGetAnchor(getHandle()));
    }

    private static native long nativeGetAnchor(long instancePointer);

    /**
     * The anchor of the marker.
     */
    public void setAnchor(CoreSymbolAnchor value) {
        // A null anchor is sent as handle 0.
        nativeSetAnchor(getHandle(), value != null ? value.getHandle() : 0);
    }

    private static native void nativeSetAnchor(long instancePointer, long valuePointer);

    /**
     * The heading of the marker.
     */
    public double getHeading() {
        return nativeGetHeading(getHandle());
    }

    private static native double nativeGetHeading(long instancePointer);

    /**
     * The heading of the marker.
     */
    public void setHeading(double value) {
        nativeSetHeading(getHandle(), value);
    }

    private static native void nativeSetHeading(long instancePointer, double value);

    /**
     * The x offset of the marker.
     */
    public double getOffsetX() {
        return nativeGetOffsetX(getHandle());
    }

    private static native double nativeGetOffsetX(long instancePointer);

    /**
     * The x offset of the marker.
     */
    public void setOffsetX(double value) {
        nativeSetOffsetX(getHandle(), value);
    }

    private static native void nativeSetOffsetX(long instancePointer, double value);

    /**
     * The y offset of the marker.
     */
    public double getOffsetY() {
        return nativeGetOffsetY(getHandle());
    }

    private static native double nativeGetOffsetY(long instancePointer);

    /**
     * The y offset of the marker.
     */
    public void setOffsetY(double value) {
        nativeSetOffsetY(getHandle(), value);
    }

    private static native void nativeSetOffsetY(long instancePointer, double value);

    /**
     * The size of the marker.
     */
    public double getSize() {
        return nativeGetSize(getHandle());
    }

    private static native double nativeGetSize(long instancePointer);

    /**
     * The size of the marker.
     */
    public void setSize(double value) {
        nativeSetSize(getHandle(), value);
    }

    private static native void nativeSetSize(long instancePointer, double value);
}
