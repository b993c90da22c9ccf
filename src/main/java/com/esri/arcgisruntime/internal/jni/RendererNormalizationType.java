package com.esri.arcgisruntime.internal.jni;

/**
 * RendererNormalizationType enumerates the possible normalization types for the renderer.
 */
public enum RendererNormalizationType {
    /**
     * The renderer is normalized by the specified field.
     */
    BYFIELD(0),
    /**
     * The renderer is normalized by log transform.
     */
    BYLOG(1),
    /**
     * The renderer is divided by the total of all the field values.
     */
    BYPERCENTOFTOTAL(2),
    /**
     * The renderer is not normalized.
     */
    NONE(3);
    
    /**
     * Integer code for this normalization type. NONE is 3, the last code, not 0, so a code of 0
     * means BYFIELD.
     */
    private final int mValue;
    private RendererNormalizationType(int value) {
        mValue = value;
    }
    
    /**
     * Codes outside 0 to 3 throw UnsupportedOperationException instead of falling back to NONE.
     */
    public static RendererNormalizationType fromValue(int value) {
        RendererNormalizationType toReturn = null;
        for (RendererNormalizationType t : RendererNormalizationType.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }
        
        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreRendererNormalizationType.values()");
        }
        
        return toReturn;
    }
    
    public int getValue() {
        return mValue;
    }
}
