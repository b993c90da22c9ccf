package com.esri.arcgisruntime.mapping.view;

/**
 * SpatialReferenceChangedListeners listen for the {@link GeoView}'s SpatialReference changing.
 */

public interface SpatialReferenceChangedListener {

    /**
     * Called when the GeoView's SpatialReference changed.
     * 
     * @param event the event object
     */

    void spatialReferenceChanged(SpatialReferenceChangedEvent event);
}
