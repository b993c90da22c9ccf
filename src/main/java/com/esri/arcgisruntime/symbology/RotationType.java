package com.esri.arcgisruntime.symbology;

/**
 * The rotation types: Arithmetic or Geographic.
 */
public enum RotationType {
    /**
     * Arithmetic rotation.
     *
     * @see Renderer#setRotationType(RotationType)
     */
    ARITHMETIC,

    /**
     * Geographic rotation.
     *
     * @see Renderer#setRotationType(RotationType)
     */
    GEOGRAPHIC
}
