package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.http.ssl.request.HttpUtil;
import com.esri.arcgisruntime.internal.http.ssl.auth.OAuthRequest;
import com.esri.arcgisruntime.internal.io.SimpleRemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * A request for an {@link OAuthTokenCredential}.
 */
public final class OAuthTokenCredentialRequest {

  private final OAuthRequest mRequest;
  private final String mPortalUrl;
  private final String mClientId;
  private final String mRedirectUri;

  /**
   * Allows a new OAuthTokenCredentialRequest to be created.
   *
   * @param portalUrl url of Portal
   * @param configuration request configuration
   * @param clientId client ID of registered application
   * @param redirectUri redirect URI of registered application
   * @param codeVerifier code verifier for this request
   */
  public OAuthTokenCredentialRequest(String portalUrl, RequestConfiguration configuration,
      String clientId, String redirectUri, String codeVerifier) {
    // A refresh token expiration interval of zero is passed when the caller gives none; what zero
    // means is decided by OAuthRequest.
    this(portalUrl, configuration, clientId, redirectUri, codeVerifier, 0);
  }

  /**
   * Allows a new OAuthTokenCredentialRequest to be created.
   *
   * @param portalUrl url of Portal
   * @param configuration request configuration
   * @param clientId client ID of registered application
   * @param redirectUri redirect URI of registered application
   * @param codeVerifier code verifier for this request
   * @param refreshTokenExpirationIntervalDays the expiration interval, in days, of the refresh token
   */
  public OAuthTokenCredentialRequest(String portalUrl, RequestConfiguration configuration,
      String clientId, String redirectUri, String codeVerifier, long refreshTokenExpirationIntervalDays) {
    // The portal URL is normalized once and the same string is used both for the request and for
    // the credential, so the credential's portal URL matches the endpoint actually contacted.
    String endpointUrl = HttpUtil.normalizeUrl(portalUrl);
    mRequest = new OAuthRequest(new SimpleRemoteResource(endpointUrl, null, configuration),
        clientId, redirectUri, codeVerifier, OAuthRequest.GrantType.AUTH_CODE,
        refreshTokenExpirationIntervalDays);
    mPortalUrl = endpointUrl;
    mClientId = clientId;
    mRedirectUri = redirectUri;
  }

  /**
   * Runs the token exchange on the calling thread and may block on network I/O; executeAsync wraps
   * it so callers are not blocked.
   */
  OAuthTokenCredential createCredential() throws IOException {
    OAuthTokenCredential credential = mRequest.execute();
    // Portal URL, client ID and redirect URI are copied onto the credential after the request
    // returns, so the credential carries what it needs to be used against that portal later.
    credential.setPortalUrl(mPortalUrl);
    credential.setClientId(mClientId);
    credential.setRedirectUri(mRedirectUri);
    return credential;
  }

  /**
   * Begins the operation to request a token credential (asynchronously).
   *
   * @return a {@link ListenableFuture} that provides the requested OAuthTokenCredential
   */
  public ListenableFuture<OAuthTokenCredential> executeAsync() {
    // The task is returned as the future before it completes; an IOException from createCredential
    // surfaces through the future rather than from this method.
    ListenableFutureTask<OAuthTokenCredential> task = new ListenableFutureTask<>(
        new Callable<OAuthTokenCredential>() {
            @Override
            public OAuthTokenCredential call() throws IOException {
              return createCredential();
            }
        });
    ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Returns the URL to the authorization page given the portal URL, client ID, and redirect URL.
   *
   * @param portalUrl URL to ArcGIS Portal, ex: https://portal.example.com/portal
   * @param clientId client ID of registered application
   * @param redirectUrl redirect URL of registered application
   * @param refreshTokenExpirationIntervalDays the expiration interval, in days, of the refresh token
   * @return the URL to the authorization page
   */
  public static String getAuthorizationUrl(String portalUrl, String clientId, String redirectUrl, long refreshTokenExpirationIntervalDays) {
    // The URL is normalized the same way as in the constructor, so the authorization page and the
    // token request go to the same endpoint.
    return OAuthRequest.getAuthorizationUrl(HttpUtil.normalizeUrl(portalUrl), clientId, redirectUrl, refreshTokenExpirationIntervalDays);
  }
}
