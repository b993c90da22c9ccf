/*
 * Callback interface with one no-argument onComplete method, passing no error details.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ErrorCallback {
  public abstract void onComplete();
}
