package com.esri.arcgisruntime.mapping;

/**
 * In a scene, navigation constraints may be used to prevent navigation from going below the base surface and underground.
 * NONE allows full navigation of the scene. STAY_ABOVE prevents navigation below the surface.
 */
public enum NavigationConstraint {

    /**
     * NONE puts no limit on where the camera may move.
     */
    NONE,
    STAY_ABOVE

}
