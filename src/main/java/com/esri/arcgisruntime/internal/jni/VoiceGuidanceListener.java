/*
 * Single-method callback receiving a CoreVoiceGuidance through onVoiceGuidance.
 */
package com.esri.arcgisruntime.internal.jni;

public interface VoiceGuidanceListener {
  void onVoiceGuidance(CoreVoiceGuidance voiceGuidance);
}
