package com.esri.arcgisruntime.ogc.kml;

/**
 * Handling for the KmlNetworkLinkMessageReceivedEvent.
 */
public interface KmlNetworkLinkMessageReceivedListener {

    /**
     * Triggered when a KmlNetworkLinkMessageReceivedEvent is received.
     *
     * @param networkLinkMessageReceivedEvent the received event
     */
    void onKmlNetworkLinkMessageReceived(KmlNetworkLinkMessageReceivedEvent networkLinkMessageReceivedEvent);
}
