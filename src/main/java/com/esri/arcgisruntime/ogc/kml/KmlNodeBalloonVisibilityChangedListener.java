package com.esri.arcgisruntime.ogc.kml;

/**
 * Handling for Balloon Visibility Changed Event
 */
public interface KmlNodeBalloonVisibilityChangedListener {

    /**
     * Triggered when a NodeBalloonVisibilityChanged Event is received.
     *
     * @param kmlNodeBalloonVisibilityChangedEvent the KmlNodeBalloonVisibilityChangedEvent  associated with the balloon visibility change
     */
    void kmlNodeBalloonVisibilityChanged(KmlNodeBalloonVisibilityChangedEvent kmlNodeBalloonVisibilityChangedEvent);

}
