package com.esri.arcgisruntime.internal.jni;

/**
 * Called when the refresh status of a KML node changes.
 */
public interface ft {
  /**
   * Carries no data, so an implementation must read any new state itself.
   */
  void a();
}
