package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * The Kml Network Link Message Received Event
 */
public final class KmlNetworkLinkMessageReceivedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    // The instance of KmlDataset being listened to
    private final KmlDataset mKmlDataset;

    // The KmlNetworkLink element
    private final KmlNetworkLink mKmlNetworkLink;

    // The message received
    private final String mMessage;

    /**
     * Constructs a KmlNetworkLinkMessageReceivedEvent object with the KmlDataset that is being listened to, the KmlNetworkLink associated with the message
     * and the message.
     *
     * @param kmlDataset the KmlDataset being listened to
     * @param kmlNetworkLink the KmlNetworkLink
     * @param message the message received
     */
    KmlNetworkLinkMessageReceivedEvent(KmlDataset kmlDataset, KmlNetworkLink kmlNetworkLink, String message) {

        // EventObject rejects a null source, so the dataset must be non-null.
        super(kmlDataset);

        // The dataset is also kept in its own field so getSource can return it as a KmlDataset
        // without a cast.
        mKmlDataset = kmlDataset;
        mKmlNetworkLink = kmlNetworkLink;
        mMessage = message;
    }

    /**
     * Gets the KmlDataset that is being listened to.
     *
     * @return the KmlDataset that is being listened to
     */
    @Override
    public KmlDataset getSource() {

        // This overrides the return type of EventObject.getSource to narrow it to KmlDataset.
        return mKmlDataset;
    }

    /**
     * Gets the KmlNetworkLink element
     *
     * @return the KmlNetworkLink element
     */
    public KmlNetworkLink getNetworkLink() {

        return mKmlNetworkLink;
    }

    /**
     * Gets the message received
     *
     * @return the message received
     */
    public String getMessage() {

        return mMessage;
    }
}
