/*
 * Converts an integer draw status code into INPROGRESS for 0 or COMPLETED for 1; there is no
 * reverse getter, so conversion only runs from code to constant.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Enumeration of the draw status.
 */
public enum DrawStatus2 {
    /**
     * Draw progress is in progress.
     */
    INPROGRESS(0),
    /**
     * Draw progress is completed.
     */
    COMPLETED(1);

    private final int mValue;

    DrawStatus2(int nativeValue) {
        mValue = nativeValue;
    }

    public static DrawStatus2 fromValue(int value) {
        DrawStatus2 retval = null;
        for (DrawStatus2 c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        // Any other code, such as 2, throws instead of returning null.
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDrawStatus.values()");
        }

        return retval;
    }
}
