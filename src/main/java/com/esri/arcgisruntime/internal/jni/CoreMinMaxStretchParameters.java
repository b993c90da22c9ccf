package com.esri.arcgisruntime.internal.jni;

/**
 * Stretch parameters defined by arrays of minimum and maximum values.
 */
public class CoreMinMaxStretchParameters extends CoreStretchParameters {
    private CoreMinMaxStretchParameters() {
    }

    /**
     * Creates min-max stretch parameters from the given minimum and maximum values.
     */
    public CoreMinMaxStretchParameters(CoreVector minValues, CoreVector maxValues) {
        // A null vector is sent as handle 0. The handle is assigned straight from the native
        // create call.
        handle = nativeCreateWithMinValuesAndMaxValues(minValues != null ? minValues.getHandle() : 0, maxValues != null ? maxValues.getHandle() : 0);
    }

    private static native long nativeCreateWithMinValuesAndMaxValues(long minValuesPointer, long maxValuesPointer);

    /**
     * The maximum values used to perform the stretch.
     */
    public CoreArray getMaxValues() {
        // Returned as a CoreArray, not as the CoreVector type the constructor accepts.
        return CoreArray.fromHandle(nativeGetMaxValues(getHandle()));
    }

    private static native long nativeGetMaxValues(long instancePointer);

    /**
     * The minimum values used to perform the stretch.
     */
    public CoreArray getMinValues() {
        return CoreArray.fromHandle(nativeGetMinValues(getHandle()));
    }

    private static native long nativeGetMinValues(long instancePointer);
}
