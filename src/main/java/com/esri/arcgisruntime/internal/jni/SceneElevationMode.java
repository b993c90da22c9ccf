package com.esri.arcgisruntime.internal.jni;

/**
 * Elevation modes for a layer displayed in a scene.
 */
public enum SceneElevationMode {
    /**
     * Unknown elevation mode.
     */
    NONE(-1),
    /**
     * Features display at elevation values recorded in any z-value and/or obtained from the data source.
     */
    ELEVATION(0),
    /**
     * Features display at any elevation as determined using elevation data from an elevation layer (without lighting).
     */
    DEMSCREEN(1),
    /**
     * Features display at any elevation as determined using elevation data from an elevation layer (with lighting).
     */
    DEMLIGHT(2);
    
    /**
     * Integer code for this mode; NONE uses -1. This enum has no fromValue, so it only converts
     * outward to a code.
     */
    private final int mValue;
    private SceneElevationMode(int value) {
        mValue = value;
    }
    
    public int getValue() {
        return mValue;
    }
}
