/*
 * Implements the core request listener by passing each notified CoreRequest straight to the
 * UtilityNetwork given at construction.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;

/**
 * Forwards core requests to the owning UtilityNetwork.
 */
class UtilityNetworkRequestCallback implements RequestListener2 {

  /**
   * Set once; if it is null, the failure appears only when notify runs.
   */
  private final UtilityNetwork network;

  public UtilityNetworkRequestCallback(UtilityNetwork network) {
    this.network = network;
  }

  @Override
  public void notify(CoreRequest coreRequest) {
    network.processRequest(coreRequest);
  }

}
