/*
 * Event object holding only its source MapView and no scale value; getSource is narrowed to
 * MapView, so callers need no cast.
 */
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class MapScaleChangedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final MapView mMapView;

	public MapScaleChangedEvent(MapView mapView) {
		super(mapView);
		mMapView = mapView;
	}

	@Override
	public MapView getSource() {
		return mMapView;
	}
}
