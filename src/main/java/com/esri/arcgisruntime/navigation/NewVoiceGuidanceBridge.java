/*
 * Forwards each native voice guidance callback to its RouteTracker, which registers this bridge on
 * its native tracker and wraps and dispatches the event to listeners.
 */
package com.esri.arcgisruntime.navigation;

import com.esri.arcgisruntime.internal.jni.CoreVoiceGuidance;
import com.esri.arcgisruntime.internal.jni.VoiceGuidanceListener;

class NewVoiceGuidanceBridge implements VoiceGuidanceListener {
    private final RouteTracker tracker;

    public NewVoiceGuidanceBridge(RouteTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onVoiceGuidance(CoreVoiceGuidance event) {
        tracker.fireNewVoiceGuidance(event);
    }
}
