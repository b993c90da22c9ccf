package com.esri.arcgisruntime.internal.jni;

/**
 * A JNI wrapper for a core marker symbol.
 */
public class CoreMarkerSymbol extends CoreSymbol {
    /**
     * Creates no native object. The handle must be supplied by whoever builds the instance.
     */
    protected CoreMarkerSymbol() {
    }

    /**
     * Gets the symbol angle.
     */
    public float getAngle() {
        return nativeGetAngle(getHandle());
    }

    private static native float nativeGetAngle(long instancePointer);

    /**
     * Sets the symbol angle.
     */
    public void setAngle(float value) {
        nativeSetAngle(getHandle(), value);
    }

    private static native void nativeSetAngle(long instancePointer, float value);

    /**
     * The alignment mode to use for the symbol angle.
     */
    public hv getAngleAlignment() {
        // The native int is turned into the enum through fromValue.
        return hv.a(nativeGetAngleAlignment(getHandle()));
    }

    private static native int nativeGetAngleAlignment(long instancePointer);

    /**
     * The angle alignment of the rendered symbol.
     */
    public void setAngleAlignment(hv value) {
        // A null alignment throws NullPointerException before the native call.
        nativeSetAngleAlignment(getHandle(), value.a());
    }

    private static native void nativeSetAngleAlignment(long instancePointer, int value);

    /**
     * An x offset that determines the starting point of the leader.
     */
    public float getLeaderOffsetX() {
        // The leader offsets are separate native properties from the drawing offsets set by
        // setOffsetX/setOffsetY.
        return nativeGetLeaderOffsetX(getHandle());
    }

    private static native float nativeGetLeaderOffsetX(long instancePointer);

    /**
     * An x offset that determines the starting point of the leader.
     */
    public void setLeaderOffsetX(float value) {
        nativeSetLeaderOffsetX(getHandle(), value);
    }

    private static native void nativeSetLeaderOffsetX(long instancePointer, float value);

    /**
     * A y offset that determines the starting point of the leader.
     */
    public float getLeaderOffsetY() {
        return nativeGetLeaderOffsetY(getHandle());
    }

    private static native float nativeGetLeaderOffsetY(long instancePointer);

    /**
     * A y offset that determines the starting point of the leader.
     */
    public void setLeaderOffsetY(float value) {
        nativeSetLeaderOffsetY(getHandle(), value);
    }

    private static native void nativeSetLeaderOffsetY(long instancePointer, float value);

    /**
     * An offset from the x coordinate of the location being drawn.
     */
    public float getOffsetX() {
        return nativeGetOffsetX(getHandle());
    }

    private static native float nativeGetOffsetX(long instancePointer);

    /**
     * An offset from the x coordinate of the location being drawn.
     */
    public void setOffsetX(float value) {
        nativeSetOffsetX(getHandle(), value);
    }

    private static native void nativeSetOffsetX(long instancePointer, float value);

    /**
     * An offset from the y coordinate of the location being drawn.
     */
    public float getOffsetY() {
        return nativeGetOffsetY(getHandle());
    }

    private static native float nativeGetOffsetY(long instancePointer);

    /**
     * An offset from the y coordinate of the location being drawn.
     */
    public void setOffsetY(float value) {
        nativeSetOffsetY(getHandle(), value);
    }

    private static native void nativeSetOffsetY(long instancePointer, float value);

    /**
     * The rotation type of the rendered symbol.
     */
    public RotationType getRotationType() {
        return RotationType.fromValue(nativeGetRotationType(getHandle()));
    }

    private static native int nativeGetRotationType(long instancePointer);

    /**
     * The rotation type of the rendered symbol.
     */
    public void setRotationType(RotationType value) {
        // A null rotation type throws NullPointerException before the native call.
        nativeSetRotationType(getHandle(), value.getValue());
    }

    private static native void nativeSetRotationType(long instancePointer, int value);
}
