package com.esri.arcgisruntime.internal.kmltour.audio;

import com.esri.arcgisruntime.internal.jni.StringCallback;

/**
 * {@link StringCallback} implementation to provide a create audio player callback, to enable the registered native
 * code method to request an audio player for a KML audio source.
 */
class CreateAudioPlayerAdapter implements StringCallback {

  private final KmlTourControllerBridge mBridge;

  /**
   * Constructor.
   *
   * @param bridge to route the requests to
   */
  public CreateAudioPlayerAdapter(KmlTourControllerBridge bridge) {
    mBridge = bridge;
  }

  @Override public void onText(String kmlAudioSource) {

    mBridge.createAudioPlayer(kmlAudioSource);
  }
}
