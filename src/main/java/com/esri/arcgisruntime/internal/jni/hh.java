package com.esri.arcgisruntime.internal.jni;

/**
 * Called when the spatial reference of a geo view changes.
 */
public interface hh {
  /**
   * Carries no data, so an implementation must read any new state itself.
   */
  void a();
}
