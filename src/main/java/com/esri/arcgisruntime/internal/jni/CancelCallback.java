/*
 * Callback interface with a single no-argument onComplete method, carrying no data.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CancelCallback {
  public abstract void onComplete();
}
