/*
 * Relays each status value received through callback a to the KmlTour given at construction, via
 * notifyStatusChanged.
 */
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.KmlTourStatus2;
import com.esri.arcgisruntime.internal.jni.il;

class KmlTourListener implements il {

  private final KmlTour mTour;

  public KmlTourListener(KmlTour tour) {
    mTour = tour;
  }
  @Override public void a(KmlTourStatus2 kmlTourStatus2) {
    mTour.notifyStatusChanged(kmlTourStatus2);
  }
}
