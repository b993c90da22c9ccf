package com.esri.arcgisruntime.internal.jni;

/**
 * Called when navigation of a geo view starts or stops; the flag tells whether it goes on.
 */
public interface ep {
  /**
   * One method serves start and stop; only the flag tells them apart.
   */
  void a(boolean isContinuous);
}
