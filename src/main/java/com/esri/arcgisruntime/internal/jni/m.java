package com.esri.arcgisruntime.internal.jni;

/**
 * Called when the attribution text of a geo view changes.
 */
public interface m {
  /**
   * Carries no data, so an implementation must read any new state itself.
   */
  void a();
}
