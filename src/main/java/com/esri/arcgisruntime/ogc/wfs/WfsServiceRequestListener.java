/*
 * Hands each core request to the WfsService's dispatchRequest, which tracks it as a pending
 * request or disposes it when no future results.
 */
package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;

class WfsServiceRequestListener implements RequestListener2 {

  private final WfsService service;

  public WfsServiceRequestListener(WfsService service) {
    this.service = service;
  }

  @Override
  public void notify(CoreRequest coreRequest) {
    this.service.dispatchRequest(coreRequest);
  }
}
