/*
 * Pairs the day, dusk and night color schemes with codes 1 to 3, and converts in both directions
 * through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Possible ENC color schemes.
 */
public enum ENCColorScheme {
    DAY(1),
    DUSK(2),
    NIGHT(3);

    private final int mValue;

    ENCColorScheme(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Code 0 or 4 matches no constant and throws; because codes start at 1, ordinal() cannot stand
     * in for getValue.
     */
    public static ENCColorScheme fromValue(int value) {
        ENCColorScheme retval = null;
        for (ENCColorScheme c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreENCColorScheme.values()");
        }

        return retval;
    }

    public int getValue() {
        return mValue;
    }
}
