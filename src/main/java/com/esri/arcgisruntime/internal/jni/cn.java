package com.esri.arcgisruntime.internal.jni;

/**
 * Called when the icon of a KML node has been updated.
 */
public interface cn {
  /**
   * Carries no data, so an implementation must read any new state itself.
   */
  void a();
}
