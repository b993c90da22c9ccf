package com.esri.arcgisruntime.internal.jni;

/**
 * Marker symbol for scenes, with an anchor position, color, size (height, width and depth) and orientation
 * (heading, pitch and roll).
 */
public class CoreMarkerSceneSymbol extends CoreSymbol {
    /**
     * Creates no native object. The handle must be supplied by whoever builds the instance.
     */
    protected CoreMarkerSceneSymbol() {
    }

    /**
     * The anchor position of this MarkerSceneSymbol.
     */
    public SceneSymbolAnchorPosition getAnchorPosition() {
        // The native int is turned into the enum through fromValue.
        return SceneSymbolAnchorPosition.fromValue(nativeGetAnchorPosition(getHandle()));
    }

    private static native int nativeGetAnchorPosition(long instancePointer);

    /**
     * The anchor position of this MarkerSceneSymbol.
     */
    public void setAnchorPosition(SceneSymbolAnchorPosition anchorPosition) {
        // A null anchor position throws NullPointerException before the native call.
        nativeSetAnchorPosition(getHandle(), anchorPosition.getValue());
    }

    private static native void nativeSetAnchorPosition(long instancePointer, int anchorPosition);

    /**
     * Gets the fill color for the symbol.
     */
    public CoreColor getColor() {
        return CoreColor.fromHandle(nativeGetColor(getHandle()));
    }

    private static native long nativeGetColor(long instancePointer);

    /**
     * Sets the fill color for the symbol.
     */
    public void setColor(CoreColor value) {
        // A null color is sent as handle 0.
        nativeSetColor(getHandle(), value != null ? value.getHandle() : 0);
    }

    private static native void nativeSetColor(long instancePointer, long valuePointer);

    /**
     * The depth of the symbol.
     */
    public double getDepth() {
        return nativeGetDepth(getHandle());
    }

    private static native double nativeGetDepth(long instancePointer);

    /**
     * The depth of the symbol.
     */
    public void setDepth(double value) {
        nativeSetDepth(getHandle(), value);
    }

    private static native void nativeSetDepth(long instancePointer, double value);

    /**
     * Gets the heading angle of the symbol.
     */
    public float getHeading() {
        // Heading, pitch and roll travel as float. Width, height and depth travel as double.
        return nativeGetHeading(getHandle());
    }

    private static native float nativeGetHeading(long instancePointer);

    /**
     * Sets the heading angle of the symbol.
     */
    public void setHeading(float value) {
        nativeSetHeading(getHandle(), value);
    }

    private static native void nativeSetHeading(long instancePointer, float value);

    /**
     * The height of the symbol.
     */
    public double getHeight() {
        return nativeGetHeight(getHandle());
    }

    private static native double nativeGetHeight(long instancePointer);

    /**
     * The height of the symbol.
     */
    public void setHeight(double value) {
        nativeSetHeight(getHandle(), value);
    }

    private static native void nativeSetHeight(long instancePointer, double value);

    /**
     * Gets the pitch angle of the symbol.
     */
    public float getPitch() {
        return nativeGetPitch(getHandle());
    }

    private static native float nativeGetPitch(long instancePointer);

    /**
     * Sets the pitch angle of the symbol.
     */
    public void setPitch(float value) {
        nativeSetPitch(getHandle(), value);
    }

    private static native void nativeSetPitch(long instancePointer, float value);

    /**
     * Gets the roll angle of the symbol.
     */
    public float getRoll() {
        return nativeGetRoll(getHandle());
    }

    private static native float nativeGetRoll(long instancePointer);

    /**
     * Sets the roll angle of the symbol.
     */
    public void setRoll(float value) {
        nativeSetRoll(getHandle(), value);
    }

    private static native void nativeSetRoll(long instancePointer, float value);

    /**
     * The width of the symbol.
     */
    public double getWidth() {
        return nativeGetWidth(getHandle());
    }

    private static native double nativeGetWidth(long instancePointer);

    /**
     * The width of the symbol.
     */
    public void setWidth(double value) {
        nativeSetWidth(getHandle(), value);
    }

    private static native void nativeSetWidth(long instancePointer, double value);
}
