/*
 * Argument-less callback interface whose single method is onRefresh.
 */
package com.esri.arcgisruntime.internal.jni;

public interface RefreshListener {
  void onRefresh();
}
