/*
 * Single-method callback receiving a CoreNMEALocation through onNmeaLocation.
 */
package com.esri.arcgisruntime.internal.jni;

public interface NmeaLocationListener {
  void onNmeaLocation(CoreNMEALocation location);
}
