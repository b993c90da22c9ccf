package com.esri.arcgisruntime.internal.http.ssl.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpClientManager;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.UserCredential;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLHandshakeException;

/**
 * URL helpers of the HTTP layer, and the probe that finds how a server authenticates.
 */
public final class HttpUtil {

  private static final String ARCGIS_ONLINE_DOMAIN = "arcgis.com";

  private HttpUtil() {
  }

  /**
   * The referer sent with a request: the credential's own referer if it has one (its token was
   * issued for it), else the origin (scheme, host and port) of the url.
   */
  public static String createReferer(Credential credential, String url) {
    // An empty referer counts as none.
    if (credential instanceof UserCredential && StringUtil.isNotEmpty(((UserCredential) credential).getReferer())) {
      return ((UserCredential) credential).getReferer();
    }
    try {
      URL u = new URL(url);
      return u.getProtocol() + "://" + u.getHost() + (u.getPort() != -1 ? ":" + u.getPort() : "");
    } catch (MalformedURLException e) {
      // An unparseable url is used as the referer itself.
      return url;
    }
  }

  /**
   * A url is relative when it has no scheme.
   */
  public static boolean isRelativeUrl(String url) {
    return url == null || !url.matches("^[A-Za-z][A-Za-z0-9+.-]*:.*");
  }

  /**
   * Trims the url and drops its trailing slashes.
   */
  public static String normalizeUrl(String url) {
    return StringUtil.normalizeUrl(url);
  }

  public static String toNormalizedUrl(URL url) {
    return normalizeUrl(url.toString());
  }

  /**
   * Whether the two urls name the same host and port (the scheme's default port when none is given).
   */
  public static boolean isSameServer(String url1, String url2) {
    try {
      URL first = new URL(url1);
      URL second = new URL(url2);
      return first.getHost().equalsIgnoreCase(second.getHost())
          && getEffectivePort(first) == getEffectivePort(second);
    } catch (MalformedURLException e) {
      return false;
    }
  }

  /**
   * The error a request gets when it needs a credential it doesn't have.
   */
  public static IOException createAuthenticationException() {
    return new HttpResponseException(401, "Unauthorized access");
  }

  /**
   * Asks the server's info endpoint how it authenticates: HTTP when it answers 401, CERTIFICATE when
   * it wants a client certificate (a refused handshake or 403), TOKEN when the info reports token
   * based security, else NONE.
   *
   * @param url the portal or server url
   * @param authenticate false to send the request without any stored HTTP credential
   */
  public static AuthenticationType getAuthenticationType(String url, boolean authenticate) throws IOException {
    List<RequestParam> params = new ArrayList<>();
    params.add(new NameValueParam("f", "json"));
    HttpRequest request = HttpRequest.createGet(getInfoUrl(url), params);
    if (!authenticate) {
      // With authentication off, the server's 401 is seen instead of being answered with stored
      // credentials.
      request.setConfig(RequestConfig.custom().setAuthenticationEnabled(false).build());
    }
    HttpResponse response;
    try {
      response = HttpClientManager.execute(request);
    } catch (SSLHandshakeException e) {
      return AuthenticationType.CERTIFICATE;
    }
    try {
      int statusCode = response.getStatusLine().getStatusCode();
      if (statusCode == 401) {
        return AuthenticationType.HTTP;
      }
      if (statusCode == 403) {
        return AuthenticationType.CERTIFICATE;
      }
      // Any other status of 300 or more is an error.
      if (statusCode >= 300) {
        throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase());
      }
      String text = response.getEntity() != null ? EntityUtils.toString(response.getEntity(), "UTF-8") : null;
      return isTokenBasedSecurity(text) ? AuthenticationType.TOKEN : AuthenticationType.NONE;
    } finally {
      EntityUtils.consumeQuietly(response.getEntity());
    }
  }

  /**
   * The authentication type found without authenticating, or null when the server wants a client
   * certificate.
   */
  public static AuthenticationType getAuthenticationTypeOrNull(String url) throws IOException {
    AuthenticationType type = getAuthenticationType(url, false);
    // CERTIFICATE becomes null; other types are returned as they are.
    return type == AuthenticationType.CERTIFICATE ? null : type;
  }

  /**
   * The key credentials are stored under for a url: its host in lower case, with the port when the
   * url names one.
   */
  public static String getHostKey(URL url) {
    // Locale.ROOT keeps the lower casing independent of the default locale.
    String host = url.getHost().toLowerCase(Locale.ROOT);
    return url.getPort() != -1 ? host + ":" + url.getPort() : host;
  }

  /**
   * The host of the url, or null if the url can't be parsed.
   */
  public static String getHostName(String url) {
    try {
      return new URL(url).getHost();
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public static boolean isArcGisOnlineHost(String host) {
    if (host == null) {
      return false;
    }
    String lowerCaseHost = host.toLowerCase(Locale.ROOT);
    return lowerCaseHost.equals(ARCGIS_ONLINE_DOMAIN) || lowerCaseHost.endsWith("." + ARCGIS_ONLINE_DOMAIN);
  }

  /**
   * The url with an http scheme changed to https; other urls are returned as they are.
   */
  public static String toSslUrl(String url) {
    if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
      return "https://" + url.substring(7);
    }
    return url;
  }

  /**
   * The info endpoint of a server ("…/rest/info") or else of a portal ("…/sharing/rest/info").
   */
  private static String getInfoUrl(String url) {
    String normalized = normalizeUrl(url);
    int restIndex = normalized.indexOf("/rest/");
    if (restIndex >= 0) {
      return normalized.substring(0, restIndex) + "/rest/info";
    }
    if (normalized.endsWith("/rest")) {
      return normalized + "/info";
    }
    return normalized + "/sharing/rest/info";
  }

  private static boolean isTokenBasedSecurity(String text) {
    if (StringUtil.isEmpty(text)) {
      return false;
    }
    try {
      JsonElement element = new JsonParser().parse(text);
      if (!element.isJsonObject()) {
        return false;
      }
      JsonElement authInfo = ((JsonObject) element).get("authInfo");
      if (authInfo == null || !authInfo.isJsonObject()) {
        return false;
      }
      JsonElement tokenBased = ((JsonObject) authInfo).get("isTokenBasedSecurity");
      // A string primitive counts as true only if it reads "true", ignoring case.
      return tokenBased != null && tokenBased.isJsonPrimitive() && tokenBased.getAsBoolean();
    } catch (RuntimeException e) {
      // not a JSON answer: no token based security reported
      return false;
    }
  }

  private static int getEffectivePort(URL url) {
    // An unknown protocol has no default port, so it stays -1.
    return url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
  }
}
