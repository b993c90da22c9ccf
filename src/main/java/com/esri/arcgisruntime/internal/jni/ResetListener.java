/*
 * Argument-less callback interface whose single method is onReset.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ResetListener {
  void onReset();
}
