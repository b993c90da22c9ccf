package com.esri.arcgisruntime.internal.kmltour.audio;

import com.esri.arcgisruntime.internal.jni.CancelListener;

/**
 * {@link CancelListener} implementation to provide a destroy callback, to enable the registered native code method
 * to call and to release the wrapped KML audio.
 */
class DestroyCallback implements CancelListener {

    private final CoreAudioPlayerBridge mBridge;

    /**
     * Constructor.
     *
     * @param bridge to the native KML audio player
     */
    public DestroyCallback(CoreAudioPlayerBridge bridge) {
        mBridge = bridge;
    }

    @Override
    public void onCancelled() {

        mBridge.release();
    }
}
