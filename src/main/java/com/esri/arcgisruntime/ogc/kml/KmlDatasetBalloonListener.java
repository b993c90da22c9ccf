/*
 * Forwards balloon visibility changes reported for a KML node through the core callback to the
 * KmlDataset given at construction, passing the node and its new visibility flag unchanged.
 */
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.CoreOnKMLNodeBalloonVisibilityChangedCallbackListener;

class KmlDatasetBalloonListener implements CoreOnKMLNodeBalloonVisibilityChangedCallbackListener{

  private final KmlDataset mDataset;

  public KmlDatasetBalloonListener(KmlDataset mDataset) {
    this.mDataset = mDataset;
  }

  @Override public void onBalloonVisibilityChanged(CoreKMLNode coreKMLNode, boolean b) {
    mDataset.notifyBalloonVisibilityChanged(coreKMLNode, b);
  }
}
