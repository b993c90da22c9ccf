/*
 * Callback interface with a single onRefresh method that takes no arguments.
 */
package com.esri.arcgisruntime.internal.jni;

public interface RefreshCallback {

  public void onRefresh();
}
