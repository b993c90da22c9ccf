/*
 * Callback handed the new LoadStatus2 value through onLoadStatusChanged.
 */
package com.esri.arcgisruntime.internal.jni;

public interface LoadStatusListener {
  void onLoadStatusChanged(LoadStatus2 newLoadStatus);
}
