/*
 * Callback with a single method that receives a MapScaleChangedEvent.
 */
package com.esri.arcgisruntime.mapping.view;

public interface MapScaleChangedListener {

	public abstract void mapScaleChanged(MapScaleChangedEvent event);
}
