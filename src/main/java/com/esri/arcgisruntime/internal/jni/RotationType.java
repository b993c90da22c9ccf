/*
 * Two rotation types, arithmetic (0) and geographic (1); getValue gives an integer code and
 * fromValue maps that code back to its constant.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * RotationType enumerates the valid rotation types.
 */
public enum RotationType {
    /**
     * An arithmetic rotation type.
     */
    ARITHMETIC(0),
    /**
     * A geographic rotation type.
     */
    GEOGRAPHIC(1);
    
    private final int mValue;
    private RotationType(int value) {
        mValue = value;
    }
    
    /**
     * For example, 1 scans past ARITHMETIC and returns GEOGRAPHIC, while 2 finds no match.
     */
    public static RotationType fromValue(int value) {
        RotationType toReturn = null;
        for (RotationType t : RotationType.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }
        
        // Unknown codes throw UnsupportedOperationException instead of returning null.
        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreRotationType.values()");
        }
        
        return toReturn;
    }
    
    public int getValue() {
        return mValue;
    }
}
