package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.http.ssl.request.HttpUtil;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;

import lombok.SneakyThrows;

/**
 * Represents the OAuth configuration information for a portal.
 *
 * AuthenticationManager#addOAuthConfiguration(OAuthConfiguration)
 */
public final class OAuthConfiguration {

  private final String mPortalUrl;
  private final String mClientId;
  private final String mRedirectUri;
  private final int mExpiration;

  /**
   * Constructs a new instance of {@code OAuthConfiguration} with the specified parameters
   * and an expiration of 0.
   *
   * @param portalUrl The URL of the portal system which contains the secured resources, may be null.
   * @param clientId The client identifier of the application as registered in the portal.
   * @param redirectUri The registered redirect URI.
   *
   */
  public OAuthConfiguration(String portalUrl, String clientId, String redirectUri) throws MalformedURLException {
    // An expiration of 0 is passed through as given. This class gives it no special meaning.
    this(portalUrl, clientId, redirectUri, 0);
  }

  /**
   * Constructs a new instance of {@code OAuthConfiguration} with the specified parameters.
   *
   * @param portalUrl The URL of the portal system which contains the secured resources, may be null.
   * @param clientId The client identifier of the application as registered in the portal.
   * @param redirectUri The registered redirect URI.
   * @param expiration Specifies the length of the expiration period in minutes.
   *
   */
  @SneakyThrows
  public OAuthConfiguration(String portalUrl, String clientId, String redirectUri, int expiration)
      throws MalformedURLException {
    // The casts to Object pick the general checkNotNull overload. An empty clientId or redirectUri
    // is still accepted.
    Preconditions.checkNotNull((Object) clientId, "clientId");
    Preconditions.checkNotNull((Object) redirectUri, "redirectUri");
    // The portal URL is trimmed and normalized, so lookups by base URL must use the same
    // normalized form. A malformed URL throws MalformedURLException.
    mPortalUrl = portalUrl == null ? null : HttpUtil.toNormalizedUrl(new URL(StringUtil.trim(portalUrl)));
    mClientId = clientId;
    mRedirectUri = redirectUri;
    mExpiration = expiration;
  }

  /**
   * Returns the base URL of the portal of this configuration.
   * @return portal URL
   */
  public String getPortalUrl() { return mPortalUrl; }

  /**
   * Returns the Client Identifier.
   * @return client identifier
   */
  public String getClientId() {
    return mClientId;
  }

  /**
   * Returns the Redirect URI.
   * @return redirect URI
   */
  public String getRedirectUri() {
    return mRedirectUri;
  }

  /**
   * Returns the expiration time in minutes.
   * @return expiration time in minutes.
   */
  public int getExpiration() {
    return mExpiration;
  }

}
