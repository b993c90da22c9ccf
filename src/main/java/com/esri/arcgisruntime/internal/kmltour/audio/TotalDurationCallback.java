package com.esri.arcgisruntime.internal.kmltour.audio;

import com.esri.arcgisruntime.internal.jni.ii;

/**
 * {@link GetTotalDurationListener} implementation to provide a total duration callback, to enable the registered
 * native code method to call and to return the total duration of the wrapped KML audio.
 */
class TotalDurationCallback implements ii {

    private final CoreAudioPlayerBridge mBridge;

    /**
     * Constructor.
     *
     * @param bridge to the native KML audio player
     */
    public TotalDurationCallback(CoreAudioPlayerBridge bridge) {
        mBridge = bridge;
    }

    @Override
    public void a() {

        mBridge.updateTotalDuration();
    }
}
