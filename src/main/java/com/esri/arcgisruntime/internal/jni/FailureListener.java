/*
 * Argument-less callback interface whose single method is onFailed.
 */
package com.esri.arcgisruntime.internal.jni;

public interface FailureListener {
  void onFailed();
}
