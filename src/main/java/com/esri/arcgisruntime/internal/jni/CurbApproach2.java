package com.esri.arcgisruntime.internal.jni;

/**
 * The valid curb approach options for the address incident
 */
public enum CurbApproach2 {
    /**
     * The barrier can be approached from either side of the vehicle
     */
    EITHERSIDE(0),
    /**
     * The barrier can be approached only from the sides of the vehicle that are on the left when facing the forward direction
     */
    LEFTSIDE(1),
    /**
     * The barrier can be approached only from the sides of the vehicle that are on the right when facing the forward direction
     */
    RIGHTSIDE(2),
    /**
     * The barrier cannot be approached, as it can only be reached by making a U-turn
     */
    NOUTURN(3),
    /**
     * Used when the curb approach type is undefined
     */
    UNKNOWN(4);

    /**
     * Integer code that identifies this constant across the native boundary. Declaration order and
     * ordinal do not matter, only this value.
     */
    private final int mValue;

    CurbApproach2(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Linear scan over the five constants. An unmatched code, anything outside 0 to 4, throws
     * rather than returning null or falling back to UNKNOWN.
     */
    public static CurbApproach2 fromValue(int value) {
        CurbApproach2 retval = null;
        for (CurbApproach2 c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreCurbApproach.values()");
        }

        return retval;
    }

    /**
     * Returns the code passed to native calls. It is the inverse of fromValue.
     */
    public int getValue() {
        return mValue;
    }
}
