/*
 * Notified with a KML node and its new refresh status.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CoreOnKMLNodeRefreshStatusChangedCallbackListener {
    void onRefreshStatusChanged(CoreKMLNode coreKMLNode, KmlRefreshStatus kmlRefreshStatus);
}
