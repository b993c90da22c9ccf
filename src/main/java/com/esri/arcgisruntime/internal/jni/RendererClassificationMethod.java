/*
 * Lists renderer classification methods, each tied to a fixed integer code from 0 to 6; fromValue
 * turns a code back into its constant.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * RendererClassificationMethod enumerates the possible classification methods for the renderer.
 */
public enum RendererClassificationMethod {
    /**
     * Defined Interval.
     */
    DEFINEDINTERVAL(0),
    /**
     * Equal Interval.
     */
    EQUALINTERVAL(1),
    /**
     * Geometrical Interval.
     */
    GEOMETRICALINTERVAL(2),
    /**
     * Natural Breaks.
     */
    NATURALBREAKS(3),
    /**
     * Quantile.
     */
    QUANTILE(4),
    /**
     * Standard Deviation.
     */
    STANDARDDEVIATION(5),
    /**
     * Manually Adjusted.
     */
    MANUAL(6);
    
    /**
     * Holds the code given to the constructor; fromValue compares against it.
     */
    private final int mValue;
    private RendererClassificationMethod(int value) {
        mValue = value;
    }
    
    /**
     * Scans values() in declaration order: for example, 3 returns NATURALBREAKS, while -1 or 7
     * match nothing.
     */
    public static RendererClassificationMethod fromValue(int value) {
        RendererClassificationMethod toReturn = null;
        for (RendererClassificationMethod t : RendererClassificationMethod.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }
        
        // A code with no match throws rather than returning null, so callers never get null back.
        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreRendererClassificationMethod.values()");
        }
        
        return toReturn;
    }
}
