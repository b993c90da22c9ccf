package com.esri.arcgisruntime.arcgisservices;

/**
 * Provides options for an anti-aliasing mode.
 * <p>This allows to smooth out jagged edges in the lines and map features when viewing
 * the map.</p>
 */
public enum AntiAliasingMode {

    /**
     * No anti-aliasing will be used.  This provides the highest performance but
     * the lowest quality (jagged edges are visible).
     */
    NONE,
    /**
     * Anti-aliasing will be used in the map.  A basic quality is used which provides low performance overhead.
     */
    FASTEST,
    /**
     * Anti-aliasing will be used in the map.  A low quality is used which provides low performance overhead.
     */
    FAST,
    /**
     * Anti-aliasing will be used in the map.  A medium quality is used which provides low-medium performance overhead.
     */
    NORMAL,
    /**
     * Anti-aliasing will be used in the map.  A high quality is used which provides high performance overhead.
     */
    BEST

}
