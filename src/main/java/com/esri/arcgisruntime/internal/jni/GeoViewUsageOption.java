package com.esri.arcgisruntime.internal.jni;

/**
 * GeoViewUsageOption enumerates overriding options for mapping objects that have the option of using a GeoView for drawing charts, etc.
 */
public enum GeoViewUsageOption {
    /**
     * The app is required to make this determination.
     */
    USERDEFINED(0),
    /**
     * The GeoView should be used.
     */
    USEGEOVIEW(1);
    
    /**
     * Integer code for this option. There is no reverse lookup from a code to a constant.
     */
    private final int mValue;
    private GeoViewUsageOption(int value) {
        mValue = value;
    }
    
    public int getValue() {
        return mValue;
    }
}
