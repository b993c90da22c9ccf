package com.esri.arcgisruntime.internal.jni;

/**
 * Defines the options for how the list associated items are used in navigation.
 */
public enum RouteNavigationMode {
    /**
     * List is traversed each time a waypoint is visited.
     */
    TONEXTWAYPOINT(0),
    /**
     * List is traversed each time a stop is visited.
     */
    TONEXTSTOP(1),
    /**
     * Only stop orders are updated if they change. Null barriers are added at nonstops.
     */
    RESEQUENCESTOPSONLY(2);

    /**
     * Integer code for this mode, from 0 to 2. This enum has no fromValue method for the reverse
     * mapping.
     */
    private final int mValue;
    private RouteNavigationMode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
