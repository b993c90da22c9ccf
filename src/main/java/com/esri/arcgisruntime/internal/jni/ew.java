package com.esri.arcgisruntime.internal.jni;

/**
 * Called when the origin camera of a transformation matrix camera controller changes.
 */
public interface ew {
  /**
   * Carries no data, so an implementation must read any new state itself.
   */
  void a();
}
