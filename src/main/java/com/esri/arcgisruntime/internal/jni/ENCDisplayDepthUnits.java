package com.esri.arcgisruntime.internal.jni;

/**
 * The possible display units for depth are meters, feet and fathoms.
 */
public enum ENCDisplayDepthUnits {
    /**
     * Depth unit in meters.
     */
    METERS(1),
    /**
     * Depth unit in feet.
     */
    FEET(2),
    /**
     * Depth unit in fathoms.
     */
    FATHOMS(3);

    /**
     * Native code starting at 1. METERS is 1, FEET is 2 and FATHOMS is 3.
     */
    private final int mValue;

    ENCDisplayDepthUnits(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * 0 is not a valid unit code and throws, as does any value above 3.
     */
    public static ENCDisplayDepthUnits fromValue(int value) {
        ENCDisplayDepthUnits retval = null;
        for (ENCDisplayDepthUnits c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreENCDisplayDepthUnits.values()");
        }

        return retval;
    }

    /**
     * Returns 1 to 3 for the native call. This is ordinal plus 1.
     */
    public int getValue() {
        return mValue;
    }
}
