package com.esri.arcgisruntime.internal.kmltour.audio;

import com.esri.arcgisruntime.internal.jni.CompletionListener;

/**
 * {@link CompletionListener} implementation to provide a current position callback, to enable the registered
 * native code method to call and to return the current position of the wrapped KML audio.
 */
class CurrentPositionCallback implements CompletionListener {

    private final CoreAudioPlayerBridge mBridge;

    /**
     * Constructor.
     *
     * @param bridge to the native KML audio player
     */
    public CurrentPositionCallback(CoreAudioPlayerBridge bridge) {
        mBridge = bridge;
    }

    @Override
    public void onCompleted() {

        mBridge.updateCurrentPosition();
    }
}
