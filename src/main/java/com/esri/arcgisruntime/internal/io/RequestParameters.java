package com.esri.arcgisruntime.internal.io;

import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

/**
 * What a request for a core object is sent with: its URI, credential and request configuration.
 */
public final class RequestParameters extends SimpleRemoteResource {

  /**
   * Only passes its arguments on. The credential and configuration can still be replaced through
   * the inherited setters.
   */
  public RequestParameters(String uri, Credential credential, RequestConfiguration requestConfiguration) {
    super(uri, credential, requestConfiguration);
  }
}
