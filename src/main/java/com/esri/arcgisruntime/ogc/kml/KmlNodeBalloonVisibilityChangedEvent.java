package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * Event object for KML node balloon visibility changed event, passed to
 * {@link KmlNodeBalloonVisibilityChangedListener}.
 */
public final class KmlNodeBalloonVisibilityChangedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    // The instance of KmlDataset being listened to
    private final KmlDataset mKmlDataset;

    // The instance of KmlNode being listened to
    private final KmlNode    mKmlNode;

    // Whether balloon is visible.
    private final boolean    mBalloonVisibility;

    /**
     * Constructs a KmlNodeBalloonVisibilityChangedEvent object with the KmlDataset that is being listened to, the KmlNode associated with the event,
     * and the balloon's new visibility state.
     *
     * @param kmlDataset         the KmlDataset being listened to
     * @param kmlNode            KML node whose visibility state was changed
     * @param kmlBalloonVisible  the visibility state that was set
     */
    KmlNodeBalloonVisibilityChangedEvent(KmlDataset kmlDataset, KmlNode kmlNode, boolean kmlBalloonVisible)  {

        // EventObject rejects a null source, so a dataset is required; the node is stored
        // unchecked.
        super(kmlDataset);

        mKmlDataset = kmlDataset;
        mKmlNode = kmlNode;
        // This holds the visibility after the change, not before it.
        mBalloonVisibility = kmlBalloonVisible;
    }

    /**
     * Gets the KmlDataset who fired the KML visibility changed event.
     *
     * @return the KmlDataset who fired the visibility changed event
     */
    @Override
    public KmlDataset getSource() {

        return mKmlDataset;
    }

    /**
     * Gets the KML node whose visibility state was changed.
     *
     * @return the KML node whose visibility state was changed.
     */
    public KmlNode getNode() {

        return mKmlNode;
    }

    /**
     * Gets the balloon's new visibility state
     *
     * @return the balloon's new visibility state
     */
    public boolean isBalloonVisible() {

        return mBalloonVisibility;
    }


}
