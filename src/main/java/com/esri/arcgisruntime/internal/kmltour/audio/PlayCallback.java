package com.esri.arcgisruntime.internal.kmltour.audio;

import com.esri.arcgisruntime.internal.jni.RefreshListener;

/**
 * {@link RefreshListener} implementation to provide a play callback, to enable the registered native code method
 * to call and to play the wrapped KML audio.
 */
class PlayCallback implements RefreshListener {

    private final CoreAudioPlayerBridge mBridge;

    /**
     * Constructor.
     *
     * @param bridge to the native KML audio player
     */
    public PlayCallback(CoreAudioPlayerBridge bridge) {
        mBridge = bridge;
    }

    @Override
    public void onRefresh() {

        mBridge.play();
    }
}
