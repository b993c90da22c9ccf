/*
 * Single-method callback receiving a CoreLocation through onLocationChanged.
 */
package com.esri.arcgisruntime.internal.jni;

public interface LocationListener2 {
  void onLocationChanged(CoreLocation location);
}
