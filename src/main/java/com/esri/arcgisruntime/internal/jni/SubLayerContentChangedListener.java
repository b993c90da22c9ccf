package com.esri.arcgisruntime.internal.jni;

/**
 * Called when the content of a sublayer changes.
 */
public interface SubLayerContentChangedListener {
  /**
   * Carries no details of the change; a listener must read the sublayer contents again.
   */
  void onSubLayerContentChanged();
}
