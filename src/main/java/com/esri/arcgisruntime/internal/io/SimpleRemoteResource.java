/*
 * Holds a URI fixed at construction together with a credential and request configuration that can
 * be swapped later through the setters. Each getter returns whatever was last stored, and nothing
 * is validated, so null values pass through unchanged.
 */
package com.esri.arcgisruntime.internal.io;

import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

/**
 * A remote resource that is only a URI with the credential and request configuration to reach it.
 */
public class SimpleRemoteResource implements RemoteResource {

  /**
   * Final, so the address cannot change after construction, unlike the credential and
   * configuration below.
   */
  private final String mUri;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  public SimpleRemoteResource(String uri, Credential credential, RequestConfiguration requestConfiguration) {
    mUri = uri;
    mCredential = credential;
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public String getUri() {
    return mUri;
  }
}
