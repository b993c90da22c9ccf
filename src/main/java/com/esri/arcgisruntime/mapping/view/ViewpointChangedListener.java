package com.esri.arcgisruntime.mapping.view;

/**
 * Listens for changes in viewpoint.
 */
public interface ViewpointChangedListener {

    /**
     * Called when the current viewpoint changes.
     *
     * @param viewpointChangedEvent the viewpoint change event
     */
    public void viewpointChanged(ViewpointChangedEvent viewpointChangedEvent);
}
