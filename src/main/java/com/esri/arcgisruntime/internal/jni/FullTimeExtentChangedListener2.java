/*
 * Callback interface with a single onCompleted method that takes no arguments.
 */
package com.esri.arcgisruntime.internal.jni;

public interface FullTimeExtentChangedListener2 {
  public void onCompleted();
}
