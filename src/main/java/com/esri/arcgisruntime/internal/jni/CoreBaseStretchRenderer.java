/*
 * A raster renderer that reads two stretch settings from native code, the estimate-statistics flag
 * and the gammas, using the handle supplied by its base class.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreBaseStretchRenderer extends CoreRasterRenderer {

    protected CoreBaseStretchRenderer() {
    }

    public boolean getEstimateStatistics() {
        return nativeGetEstimateStatistics(getNativeHandle());
    }

    public CoreArray getGammas() {
        // The native gammas handle is wrapped through CoreArray.fromHandle.
        return CoreArray.fromHandle(nativeGetGammas(getNativeHandle()));
    }

    // Native methods
    private static native boolean nativeGetEstimateStatistics(long self);

    private static native long nativeGetGammas(long self);
}
