/*
 * Passes each CorePortal received through the PortalListener callback on to the BingMapsLayer
 * given at construction.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CorePortal;
import com.esri.arcgisruntime.internal.jni.PortalListener;

class BingMapsPortalCallback implements PortalListener {
  /**
   * Set once, so every notification reaches this same layer.
   */
  final private BingMapsLayer layer;

  public BingMapsPortalCallback(BingMapsLayer layer) {
    this.layer = layer;
  }

  @Override public void notify(CorePortal portal) {
    layer.setCorePortal(portal);
  }
}
