/*
 * Argument-less callback interface whose single method is onProgress.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ProgressListener {
  void onProgress();
}
