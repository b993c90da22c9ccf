package com.esri.arcgisruntime.internal.jni;

/**
 * Possible device orientations.
 */
public enum DeviceOrientation {
    /**
     * Portrait orientation
     */
    PORTRAIT(0),
    /**
     * Landscape orientation
     */
    LANDSCAPELEFT(1),
    /**
     * Orientation is portrait but rotated 180&deg; from the natural portrait orientation
     */
    REVERSEPORTRAIT(2),
    /**
     * Landscape orientation, rotated 180&deg; from landscape
     */
    LANDSCAPERIGHT(3);

    /**
     * Native code, 0 to 3. LANDSCAPELEFT is 1 and LANDSCAPERIGHT is 3, so the landscape values are
     * not adjacent.
     */
    private final int mValue;

    DeviceOrientation(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Only Java-to-native conversion exists here. There is no fromValue, so native codes cannot be
     * turned back into constants.
     */
    public int getValue() {
        return mValue;
    }
}
