package com.esri.arcgisruntime.internal.jni;

/**
 * Type of style to use when rendering soundings.
 */
public enum ENCPointSymbolizationType {
    /**
     * Use paper chart style to show ENC soundings.
     */
    PAPERCHART(1),
    /**
     * Use simplified style to show ENC soundings.
     */
    SIMPLIFIED(2);

    /**
     * Native codes start at 1. PAPERCHART is 1 and SIMPLIFIED is 2.
     */
    private final int mValue;

    ENCPointSymbolizationType(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Only 1 and 2 map to a constant. Every other code, including 0, throws.
     */
    public static ENCPointSymbolizationType fromValue(int value) {
        ENCPointSymbolizationType retval = null;
        for (ENCPointSymbolizationType c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreENCPointSymbolizationType.values()");
        }

        return retval;
    }

    /**
     * Code that is sent to native for the sounding style.
     */
    public int getValue() {
        return mValue;
    }
}
