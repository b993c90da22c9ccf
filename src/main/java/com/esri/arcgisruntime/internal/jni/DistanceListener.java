/*
 * Callback receiving minimum, maximum and average CoreDistance values together.
 */
package com.esri.arcgisruntime.internal.jni;

public interface DistanceListener {
  void onDistances(CoreDistance minimum, CoreDistance maximum, CoreDistance average);
}
