/*
 * Event object whose only payload is the MapView it was built with; it carries no rotation value,
 * and getSource returns that view typed as MapView, so callers need no cast.
 */
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class MapRotationChangedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final MapView mMapView;

	public MapRotationChangedEvent(MapView mapView) {
		super(mapView);
		mMapView = mapView;
	}

	@Override
	public MapView getSource() {
		return mMapView;
	}
}
