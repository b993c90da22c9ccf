package com.esri.arcgisruntime.internal.jni;

/**
 * Called when the viewpoint of a geo view changes.
 */
public interface ji {
  /**
   * Carries no data, so an implementation must read any new state itself.
   */
  void a();
}
