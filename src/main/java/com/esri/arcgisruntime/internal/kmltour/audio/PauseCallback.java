package com.esri.arcgisruntime.internal.kmltour.audio;

import com.esri.arcgisruntime.internal.jni.FailureListener;

/**
 * {@link FailureListener} implementation to provide a pause callback, to enable the registered native code method
 * to call and to pause the wrapped kml audio.
 */
class PauseCallback implements FailureListener {

    private final CoreAudioPlayerBridge mBridge;

    /**
     * Constructor.
     *
     * @param bridge to the native KML audio player
     */
    public PauseCallback(CoreAudioPlayerBridge bridge) {
        mBridge = bridge;
    }

    @Override
    public void onFailed() {

        mBridge.pause();
    }
}
