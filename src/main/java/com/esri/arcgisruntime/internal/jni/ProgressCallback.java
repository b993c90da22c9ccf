/*
 * Callback interface with one no-argument onComplete method, passing no progress value.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ProgressCallback {
  public abstract void onComplete();
}
