/*
 * Callback interface with a single onUpdate method that takes no arguments.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CameraHeadingOffsetChangedListener {
  public void onUpdate();
}
