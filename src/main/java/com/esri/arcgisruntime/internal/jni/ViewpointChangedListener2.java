package com.esri.arcgisruntime.internal.jni;

/**
 * Callback of a core geo view when its viewpoint has changed. The listener queries the view for the
 * new viewpoint.
 */
public interface ViewpointChangedListener2 {
    void onViewpointChanged();
}
