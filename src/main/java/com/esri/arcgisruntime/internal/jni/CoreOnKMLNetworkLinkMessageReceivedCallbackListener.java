/*
 * Receives a KML network link and a message it received.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CoreOnKMLNetworkLinkMessageReceivedCallbackListener {
    void onMessageReceived(CoreKMLNetworkLink coreKMLNetworkLink, String message);
}
