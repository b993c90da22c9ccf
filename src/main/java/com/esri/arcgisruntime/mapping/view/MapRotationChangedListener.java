/*
 * Callback with a single method that receives a MapRotationChangedEvent.
 */
package com.esri.arcgisruntime.mapping.view;

public interface MapRotationChangedListener {

	public abstract void mapRotationChanged(MapRotationChangedEvent event);
}
