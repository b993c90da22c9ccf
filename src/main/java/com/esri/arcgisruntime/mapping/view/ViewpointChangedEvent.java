package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * An event that is fired whenever the viewpoint changes. An event object of this type will be passed to the listener's
 * {@link ViewpointChangedListener#viewpointChanged(ViewpointChangedEvent)} method.
 * <p>
 * The event's source is the {@link GeoView} that was changed. You can get at the source either through the
 * {@link EventObject#source} field or through the explicitly-typed {@link ViewpointChangedEvent#getSource()} method.
 */
public final class ViewpointChangedEvent extends EventObject {

    /**
     * The source object of this event
     */
    private final GeoView mGeoView;

    /**
     * Only the typed reference to the view is held here; EventObject's own source field is
     * transient.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for the ViewpointChangedEvent.
     *
     * @param geoView the source of this event
     */
    public ViewpointChangedEvent(GeoView geoView) {
        // EventObject rejects a null source, so a null view fails here.
        super(geoView);
        this.mGeoView = geoView;
    }

    /**
     * Returns the source of the event.
     *
     * @return the event source
     */
    @Override
    public GeoView getSource() {
        // Narrows the return type of EventObject.getSource without a cast.
        return mGeoView;
    }
}
