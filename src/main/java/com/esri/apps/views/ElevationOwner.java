package com.esri.apps.views;

/*******************************************************************************
 * <p>
 * Describes the general contract for an elevation owner.
 * </p>
 */

public interface ElevationOwner {

    /**
     * Value is passed through as given; no dp-to-pixel conversion happens here.
     */
    void setElevation(float elevationDp);

    float getElevation();

}
