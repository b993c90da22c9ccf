package com.esri.arcgisruntime.internal.jni;

/**
 * Called when a geo view asks to be drawn again.
 */
public interface ao {
  /**
   * Carries no data, so an implementation must read any new state itself.
   */
  void a();
}
