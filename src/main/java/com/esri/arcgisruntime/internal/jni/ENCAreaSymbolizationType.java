/*
 * Pairs the two area symbolization styles with codes 4 and 5, and converts in both directions
 * through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Style to use when rendering areas.
 */
public enum ENCAreaSymbolizationType {
    /**
     * Use plain boundary style.
     */
    PLAIN(4),
    /**
     * Use symbolized boundary style.
     */
    SYMBOLIZED(5);

    private final int mValue;

    ENCAreaSymbolizationType(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Codes are matched exactly, not by ordinal: PLAIN has ordinal 0 but code 4, so fromValue(0)
     * throws while fromValue(4) returns PLAIN.
     */
    public static ENCAreaSymbolizationType fromValue(int value) {
        ENCAreaSymbolizationType retval = null;
        for (ENCAreaSymbolizationType c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreENCAreaSymbolizationType.values()");
        }

        return retval;
    }

    public int getValue() {
        return mValue;
    }
}
