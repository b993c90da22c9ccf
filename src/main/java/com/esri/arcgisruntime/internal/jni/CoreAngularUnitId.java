/*
 * Pairs each angular unit constant with a fixed integer used in native calls; getValue reads that
 * integer and fromValue maps it back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreAngularUnitId {
    OTHER(0),
    RADIANS(9101),
    DEGREES(9102),
    MINUTES(9103),
    SECONDS(9104),
    GRADS(9105);

    private final int mValue;

    private CoreAngularUnitId(final int v) {
        mValue = v;
    }

    /**
     * Linear scan over values(); an integer that matches no constant, such as 9106, throws
     * UnsupportedOperationException, so callers never get null.
     */
    public static CoreAngularUnitId fromValue(int v) {
        CoreAngularUnitId ret = null;
        for (CoreAngularUnitId item : values()) {
            if (v == item.mValue) {
                ret = item;
                break;
            }
        }
        if (ret == null) {
            throw new UnsupportedOperationException("Value " + v + " not found in CoreAngularUnitId.values()");
        }
        return ret;
    }
    
    public int getValue() {
        return mValue;
    }

}
