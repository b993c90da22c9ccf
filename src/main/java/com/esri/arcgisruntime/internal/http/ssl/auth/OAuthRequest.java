/*
 * Builds and sends the form POST that gets an OAuthTokenCredential from the token endpoint, and
 * builds the url of the sign-in page. send adds the client id, grant type, redirect uri and code
 * or refresh token to the base "f=json" parameters. execute goes through BaseRequest.fetchText,
 * which calls send and parses the JSON answer. getAuthorizationUrl is static and needs no request
 * object.
 */
package com.esri.arcgisruntime.internal.http.ssl.auth;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.http.ssl.request.BaseRequest;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.internal.util.JsonUtil;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.security.OAuthTokenCredential;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Asks the portal's OAuth2 token endpoint for an OAuthTokenCredential: with an authorization code,
 * with a refresh token, or exchanging a refresh token for a new one.
 */
public final class OAuthRequest extends BaseRequest<OAuthTokenCredential> {

  /**
   * Each %s is filled with a portal url: baseUrl (trailing slashes dropped) for the token
   * endpoint, the caller's portalUrl for the sign-in page.
   */
  private static final String TOKEN_ENDPOINT = "%s/sharing/rest/oauth2/token";
  private static final String AUTHORIZE_ENDPOINT = "%s/sharing/rest/oauth2/authorize";

  public enum GrantType {
    AUTH_CODE("authorization_code"),
    REFRESH_TOKEN("refresh_token"),
    EXCHANGE_REFRESH_TOKEN("exchange_refresh_token");

    /**
     * The literal sent as the grant_type parameter.
     */
    private final String mValue;

    GrantType(String value) {
      mValue = value;
    }
  }

  private final String mClientId;
  private final String mRedirectUri;
  private final String mCodeOrRefreshToken;
  private final GrantType mGrantType;
  private final long mRefreshTokenExpirationIntervalDays;

  /**
   * @param codeOrRefreshToken the authorization code for AUTH_CODE, else the refresh token
   * @param refreshTokenExpirationIntervalDays a positive value asks for a refresh token valid that
   *        many days; zero or less leaves it to the portal
   */
  public OAuthRequest(RemoteResource resource, String clientId, String redirectUri, String codeOrRefreshToken,
      GrantType grantType, long refreshTokenExpirationIntervalDays) {
    // No token is passed and requiresToken is false, so getToken returns null unless
    // setSecure(true) is called, and no "token" parameter is added.
    super(resource, null);
    mClientId = clientId;
    mRedirectUri = redirectUri;
    mCodeOrRefreshToken = codeOrRefreshToken;
    mGrantType = grantType;
    mRefreshTokenExpirationIntervalDays = refreshTokenExpirationIntervalDays;
  }

  @Override
  public HttpRequest send() throws IOException {
    final List<RequestParam> params = createParams();
    params.add(new NameValueParam("client_id", mClientId));
    params.add(new NameValueParam("grant_type", mGrantType.mValue));
    params.add(new NameValueParam("redirect_uri", mRedirectUri));
    // AUTH_CODE sends the value as "code"; REFRESH_TOKEN and EXCHANGE_REFRESH_TOKEN both send it
    // as "refresh_token".
    params.add(new NameValueParam(mGrantType == GrantType.AUTH_CODE ? "code" : "refresh_token", mCodeOrRefreshToken));
    if (mRefreshTokenExpirationIntervalDays > 0) {
      // The portal takes minutes, so 14 days is sent as 14 * 24 * 60 = 20160.
      params.add(new NameValueParam("refresh_token_expiration", String.valueOf(toMinutes(mRefreshTokenExpirationIntervalDays))));
    }
    // forcePost is true, so this is always a form POST and the code or refresh token goes in the
    // body rather than the url.
    return createRequest(params, true);
  }

  @Override
  public OAuthTokenCredential execute() throws IOException {
    // A JSON error answer is thrown as JsonEmbeddedException before any parsing into a credential.
    return JsonUtil.fromJson(fetchText(), OAuthTokenCredential.class);
  }

  @Override
  public String getUrl() {
    return String.format(TOKEN_ENDPOINT, baseUrl);
  }

  @Override
  public boolean requiresToken() {
    return false;
  }

  /**
   * The page where the user signs in and grants the application an authorization code.
   */
  public static String getAuthorizationUrl(String portalUrl, String clientId, String redirectUri,
      long refreshTokenExpirationIntervalDays) {
    StringBuilder url = new StringBuilder(String.format(AUTHORIZE_ENDPOINT, portalUrl))
        .append("?client_id=").append(encode(clientId))
        .append("&response_type=code")
        .append("&redirect_uri=").append(encode(redirectUri));
    if (refreshTokenExpirationIntervalDays > 0) {
      // Here the parameter is "expiration", unlike "refresh_token_expiration" on the token
      // request; both are in minutes.
      url.append("&expiration=").append(toMinutes(refreshTokenExpirationIntervalDays));
    }
    return url.toString();
  }

  private static long toMinutes(long days) {
    return days * 24 * 60;
  }

  private static String encode(String value) {
    try {
      // Every Java platform must support UTF-8, so the checked exception is only rethrown
      // unchecked.
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
