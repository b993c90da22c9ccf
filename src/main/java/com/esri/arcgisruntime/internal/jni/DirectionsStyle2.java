/*
 * Maps each directions style to a fixed integer code and back: fromValue scans the constants one
 * by one to turn a code into a constant, and getValue returns a constant's code.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Possible directions styles.
 */
public enum DirectionsStyle2 {
    /**
     * Desktop directions style.
     */
    DESKTOP(0),
    /**
     * Navigation directions style.
     */
    NAVIGATION(1),
    /**
     * CAMPUS directions style
     */
    CAMPUS(2);

    private final int mValue;

    DirectionsStyle2(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * An unlisted code such as 3 or -1 throws instead of returning null, so callers always get a
     * constant or an exception.
     */
    public static DirectionsStyle2 fromValue(int value) {
        DirectionsStyle2 retval = null;
        for (DirectionsStyle2 c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDirectionsStyle.values()");
        }

        return retval;
    }

    public int getValue() {
        return mValue;
    }
}
