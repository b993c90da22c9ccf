/*
 * Argument-less callback interface whose single method is onCompleted.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CompletionListener2 {
  void onCompleted();
}
