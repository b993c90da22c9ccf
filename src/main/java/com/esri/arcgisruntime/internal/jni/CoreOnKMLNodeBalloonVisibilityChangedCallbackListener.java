/*
 * Notified with a KML node and its new balloon visibility.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CoreOnKMLNodeBalloonVisibilityChangedCallbackListener {
    void onBalloonVisibilityChanged(CoreKMLNode coreKMLNode, boolean visible);
}
