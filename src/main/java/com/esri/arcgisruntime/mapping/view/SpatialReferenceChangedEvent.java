package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * Event passed to a {@link SpatialReferenceChangedListener} contains the {@link GeoView} which triggered the event.
 */

public final class SpatialReferenceChangedEvent extends EventObject {

    private static final long serialVersionUID = 1l;
    private final GeoView mGeoView;

    public SpatialReferenceChangedEvent(GeoView source) {
        super(source);
        // Keeps the source typed as GeoView, so the getSource override can return it without a
        // cast.
        mGeoView = source;
    }

    /**
     * Returns the {@link GeoView} which triggered the event.
     * 
     * @return the {@link GeoView}
     */
    @Override
    public GeoView getSource() {
        // Returns the same object passed to the constructor, which the base class also holds as
        // its source.
        return mGeoView;
    }

}
