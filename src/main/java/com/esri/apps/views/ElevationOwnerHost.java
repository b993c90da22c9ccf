package com.esri.apps.views;

/*******************************************************************************
 * <p>
 * Describes the general contract for an elevation owner host.
 * </p>
 */

public interface ElevationOwnerHost {

    /**
     * Lets another owner take over elevation calls made on this host.
     */
    void setElevationOwner(ElevationOwner elevationOwner);

}
