package com.esri.arcgisruntime.internal.http.ssl.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpClientManager;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.http.ssl.portal.ResponseListener;
import com.esri.arcgisruntime.internal.io.SimpleRemoteResource;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.internal.security.AccessToken;
import com.esri.arcgisruntime.internal.security.CredentialCache;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.TokenCredential;
import com.esri.arcgisruntime.security.UserCredential;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A REST request for a remote resource: it builds the HTTP request ({@link #send()}) with the
 * resource's token, referer and request configuration, sends it, and turns HTTP and JSON errors
 * into exceptions. Subclasses give the url, the parameters and how the answer is read
 * ({@link #execute()}).
 */
public abstract class BaseRequest<T> {

  private static final Charset UTF_8 = Charset.forName("UTF-8");
  /** Longer GET urls are sent as POST. */
  private static final int MAX_GET_URL_LENGTH = 2000;
  /**
   * Lifetime asked for generated tokens, and their expiration when the answer gives none: 60
   * minutes is 3,600,000 ms.
   */
  private static final int TOKEN_EXPIRATION_MINUTES = 60;
  /**
   * JSON error codes of an invalid or missing token; fetchText gets a new token and retries once
   * on them.
   */
  private static final int ERROR_INVALID_TOKEN = 498;
  private static final int ERROR_TOKEN_REQUIRED = 499;

  /**
   * The resource the request is made for; its credential and request configuration are used.
   */
  protected final RemoteResource credentials;

  /**
   * The resource's url without trailing slashes.
   */
  protected final String baseUrl;

  private String mToken;
  /**
   * Null means follow requiresToken.
   */
  private Boolean mSecure;
  /**
   * True only when the last token came from the credential. The credential cache is updated only
   * then, so a given token or an unsigned request never marks the credential.
   */
  private volatile boolean mCredentialTokenSent;

  /**
   * @param token a token to send instead of one from the resource's credential; may be null
   */
  public BaseRequest(RemoteResource resource, String token) {
    credentials = resource;
    // Null without a resource.
    baseUrl = resource != null ? StringUtil.normalizeUrl(resource.getUri()) : null;
    mToken = token;
  }

  /**
   * Builds the HTTP request.
   */
  public abstract HttpRequest send() throws IOException;

  /**
   * The endpoint the request is sent to.
   */
  public abstract String getUrl();

  /**
   * Sends the request and reads the answer.
   */
  public abstract T execute() throws IOException;

  /**
   * The answer in the form the caller wants; by default that of {@link #execute()}.
   */
  public Object getData() throws IOException {
    return execute();
  }

  /**
   * Whether a token from the resource's credential is sent.
   */
  public boolean requiresToken() {
    return false;
  }

  public void setToken(String token) {
    mToken = token;
  }

  /**
   * Sets whether the request is signed with a token; by default it is when {@link #requiresToken()}.
   */
  public void setSecure(boolean secure) {
    mSecure = secure;
  }

  /**
   * The token sent with the request: the one given, else one from the resource's credential when
   * the request is signed, else null.
   */
  public String getToken() throws IOException {
    // A given token returns early and leaves mCredentialTokenSent as it was.
    if (mToken != null) {
      return mToken;
    }
    boolean secure = mSecure != null ? mSecure : requiresToken();
    if (!secure || credentials == null) {
      return null;
    }
    // May go to the network: it refreshes an OAuth token or generates a token for a user.
    String token = getCredentialToken(credentials.getCredential());
    mCredentialTokenSent = token != null;
    return token;
  }

  /**
   * Tokens go in a "token" parameter, not in an authorization header.
   */
  public boolean useAuthorizationHeader() {
    return false;
  }

  public String getRequestUrl() {
    return getUrl();
  }

  /**
   * The url with a token of the credential added to its query, for clients that take only a url
   * (e.g. the download manager); the url as it is without a credential or token.
   */
  public static String createUrl(final String url, Credential credential) throws IOException {
    if (credential == null) {
      return url;
    }
    // A throwaway request that reuses getToken's credential logic; send and execute are never
    // called.
    BaseRequest<Void> request = new BaseRequest<Void>(new SimpleRemoteResource(url, credential, null), null) {
      @Override
      public HttpRequest send() {
        throw new UnsupportedOperationException();
      }

      @Override
      public String getUrl() {
        return url;
      }

      @Override
      public Void execute() {
        throw new UnsupportedOperationException();
      }
    };
    // The subclass inherits requiresToken false, so signing is forced.
    request.setSecure(true);
    String token = request.getToken();
    if (token == null) {
      return url;
    }
    return url + (url.contains("?") ? "&" : "?") + "token=" + URLEncoder.encode(token, "UTF-8");
  }

  /**
   * The parameters every request starts with: JSON answers.
   */
  public List<RequestParam> createParams() {
    List<RequestParam> params = new ArrayList<>();
    params.add(new NameValueParam("f", "json"));
    return params;
  }

  public List<RequestParam> getParams() {
    // Builds a new list on each call, so callers may add to it.
    return createParams();
  }

  public HttpRequest execute(List<RequestParam> params, boolean forcePost) throws IOException {
    return createRequest(params, forcePost);
  }

  /**
   * Builds a GET request, or a form POST when forced, configured or when the url gets too long,
   * with the token, referer, headers and timeouts of the resource.
   */
  public HttpRequest createRequest(List<RequestParam> params, boolean forcePost) throws IOException {
    RequestConfiguration configuration = getRequestConfiguration();
    String token = getToken();
    // The caller's list gets the token added in place.
    if (token != null && !useAuthorizationHeader()) {
      params.add(new NameValueParam("token", token));
    }
    String url = getUrl();
    HttpRequest request = null;
    if (!forcePost && !configuration.isForcePost()) {
      request = HttpRequest.createGet(url, params);
      // The full encoded url, token included, is measured: 2001 characters goes as POST.
      if (request.getRequest().getURI().toString().length() > MAX_GET_URL_LENGTH) {
        request = null;
      }
    }
    if (request == null) {
      request = HttpRequest.createForm(url).setFormParams(params, UTF_8);
    }
    if (token != null && useAuthorizationHeader()) {
      request.addHeader("X-Esri-Authorization", String.format("Bearer %s", token));
    }
    // A relative url gets no referer.
    if (!HttpUtil.isRelativeUrl(url)) {
      request.addHeader("referer", HttpUtil.createReferer(getCredential(), getRequestUrl()));
    }
    return request.withRequestUrl(getRequestUrl());
  }

  /**
   * Sends the request and returns the answer as text. JSON error answers are thrown as
   * {@link JsonEmbeddedException}; an invalid or missing token is asked for again once.
   */
  protected String fetchText() throws IOException {
    String text;
    try {
      // false: the credential is marked accepted only after the text passed the JSON error check.
      text = checkJsonError(new String(fetchBody(false), UTF_8));
    } catch (JsonEmbeddedException e) {
      // A retry only happens when clearCredentialToken dropped a token that can be generated
      // again; at most once, so a second error is thrown.
      if (!isTokenError(e.getCode()) || !clearCredentialToken()) {
        throw e;
      }
      // send rebuilds the request, so getToken generates a new token.
      text = checkJsonError(new String(fetchBody(false), UTF_8));
    }
    updateCredentialCache(true);
    return text;
  }

  /**
   * Sends the request and returns the body of the answer.
   */
  protected byte[] fetchBytes() throws IOException {
    return fetchBody(true);
  }

  private byte[] fetchBody(boolean accepted) throws IOException {
    HttpResponse response = sendRequest(accepted);
    try {
      HttpEntity entity = response.getEntity();
      // An answer without a body gives an empty array.
      return entity != null ? EntityUtils.toByteArray(entity) : new byte[0];
    } finally {
      // Releases the connection even when reading fails.
      EntityUtils.consumeQuietly(response.getEntity());
    }
  }

  protected byte[] readBytes() throws IOException {
    return fetchBytes();
  }

  /**
   * Sends the request; with a listener the body is handed to it and null is returned, else the
   * body is returned as a stream the caller closes.
   */
  protected InputStream executeWithListener(ResponseListener listener) throws IOException {
    // The credential is marked accepted on the status alone.
    HttpResponse response = sendRequest(true);
    HttpEntity entity = response.getEntity();
    if (entity == null) {
      // No body gives null whether or not a listener is given.
      return null;
    }
    if (listener == null) {
      // The caller must close it to release the connection.
      return entity.getContent();
    }
    try (InputStream body = entity.getContent()) {
      listener.onResponse(body);
    }
    return null;
  }

  /**
   * Sends the request, up to the configured number of attempts when it can't be sent, and throws
   * HTTP errors. The credential cache learns when the credential was refused, and when it was
   * accepted if the caller doesn't check the answer further.
   */
  private HttpResponse sendRequest(boolean accepted) throws IOException {
    RequestConfiguration configuration = getRequestConfiguration();
    // Zero or negative counts as one attempt.
    int attempts = Math.max(1, configuration.getMaxNumberOfAttempts());
    HttpResponse response = null;
    // Each attempt rebuilds the request through send, so headers and token are fresh. Only
    // failures to send are retried, never error statuses.
    for (int attempt = 1; response == null; attempt++) {
      HttpRequest request = send();
      applyConfiguration(request, configuration);
      try {
        response = HttpClientManager.execute(request);
      } catch (IOException e) {
        // An interrupted thread stops retrying at once.
        if (attempt >= attempts || Thread.currentThread().isInterrupted()) {
          throw e;
        }
      }
    }
    int statusCode = response.getStatusLine().getStatusCode();
    if (statusCode >= 400) {
      // The body is read before throwing so the exception carries it.
      byte[] body = response.getEntity() != null ? EntityUtils.toByteArray(response.getEntity()) : null;
      // Only 401 and 403 mark the credential refused; other errors leave the cache as it is.
      if (statusCode == 401 || statusCode == 403) {
        updateCredentialCache(false);
      }
      throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase(), body);
    }
    if (accepted) {
      updateCredentialCache(true);
    }
    return response;
  }

  private String checkJsonError(String text) throws JsonEmbeddedException {
    // Trimmed only for the test; the response data keeps the text as received.
    String trimmed = text.trim();
    // A quick test before parsing. An object with "error" anywhere, even in a value, is parsed,
    // and passes as a normal answer if no error is built.
    if (trimmed.startsWith("{") && trimmed.contains("\"error\"")) {
      JsonEmbeddedException error;
      try {
        error = JsonEmbeddedException.fromJson(trimmed);
      } catch (RuntimeException e) {
        // an "error" member that isn't an error object
        error = null;
      }
      if (error != null) {
        error.setResponseData(text.getBytes(UTF_8));
        if (isTokenError(error.getCode())) {
          updateCredentialCache(false);
        }
        throw error;
      }
    }
    return text;
  }

  private void applyConfiguration(HttpRequest request, RequestConfiguration configuration) {
    for (Map.Entry<String, String> header : configuration.getHeaders().entrySet()) {
      request.addHeader(header.getKey(), header.getValue());
    }
    RequestConfig config = request.getConfig();
    // Copying keeps settings already on the request, such as disabled authentication; only the
    // timeouts are replaced.
    RequestConfig.Builder builder = config != null ? RequestConfig.copy(config) : RequestConfig.custom();
    request.setConfig(builder.setConnectTimeout(configuration.getConnectionTimeout())
        .setSocketTimeout(configuration.getSocketTimeout()).build());
    Credential credential = getCredential();
    if (credential instanceof UserCredential && ((UserCredential) credential).getPassword() != null) {
      // for servers that ask for HTTP (basic, digest, NTLM) authentication
      HttpClientManager.setCredentials(request.getRequest().getURI().toString(), credential);
    }
  }

  private RequestConfiguration getRequestConfiguration() {
    RequestConfiguration configuration = credentials != null ? credentials.getRequestConfiguration() : null;
    // A resource without its own configuration, or no resource, uses the global one.
    return configuration != null ? configuration : RequestConfiguration.getGlobalRequestConfiguration();
  }

  private Credential getCredential() {
    return credentials != null ? credentials.getCredential() : null;
  }

  /**
   * A valid token of the credential: the OAuth access token (refreshed once expired), the token
   * already held, or a token generated for the user's name and password.
   */
  private String getCredentialToken(Credential credential) throws IOException {
    if (credential instanceof OAuthTokenCredential) {
      OAuthTokenCredential oAuthCredential = (OAuthTokenCredential) credential;
      // A null expiration never expires; an expiration equal to now counts as expired.
      if (oAuthCredential.getExpiration() != null
          && oAuthCredential.getExpiration().getTimeInMillis() <= System.currentTimeMillis()) {
        return oAuthCredential.refreshToken();
      }
      return oAuthCredential.getAccessToken();
    }
    if (credential instanceof TokenCredential) {
      AccessToken token = ((TokenCredential) credential).getToken();
      // A token without an expiration is valid indefinitely.
      if (token != null && (token.getExpiration() == null
          || token.getExpiration().getTimeInMillis() > System.currentTimeMillis())) {
        return token.getValue();
      }
      // An expired or missing token is generated again and stored on the credential, so later
      // requests reuse it.
      if (credential instanceof UserCredential && ((UserCredential) credential).getPassword() != null) {
        token = generateToken((UserCredential) credential);
        ((UserCredential) credential).setToken(token);
        return token.getValue();
      }
    }
    // Other credentials give null and the request goes unsigned.
    return null;
  }

  /**
   * Drops the credential's token so the next request gets a new one; false if there is nothing
   * to get again.
   */
  private boolean clearCredentialToken() {
    Credential credential = getCredential();
    // Only when no token was given and the credential can generate one again.
    if (mToken == null && credential instanceof UserCredential && ((UserCredential) credential).getPassword() != null) {
      ((UserCredential) credential).setToken(null);
      return true;
    }
    return false;
  }

  /**
   * Asks the portal's (or server's) token endpoint for a token for the user.
   */
  private AccessToken generateToken(UserCredential credential) throws IOException {
    // Only reached through getToken, which checks that credentials isn't null.
    String tokenUrl = getTokenUrl(credentials.getUri());
    String referer = HttpUtil.createReferer(credential, getRequestUrl());
    List<RequestParam> params = new ArrayList<>();
    params.add(new NameValueParam("username", credential.getUsername()));
    params.add(new NameValueParam("password", credential.getPassword()));
    // The token is issued for this referer, the same one createRequest sends for the credential.
    params.add(new NameValueParam("client", "referer"));
    params.add(new NameValueParam("referer", referer));
    params.add(new NameValueParam("expiration", String.valueOf(TOKEN_EXPIRATION_MINUTES)));
    params.add(new NameValueParam("f", "json"));
    HttpRequest request = HttpRequest.createForm(tokenUrl).setFormParams(params, UTF_8);
    request.addHeader("referer", referer);
    applyConfiguration(request, getRequestConfiguration());
    // A single attempt, unlike sendRequest.
    HttpResponse response = HttpClientManager.execute(request);
    String text;
    try {
      int statusCode = response.getStatusLine().getStatusCode();
      if (statusCode >= 400) {
        throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase());
      }
      text = response.getEntity() != null ? EntityUtils.toString(response.getEntity(), UTF_8) : "";
    } finally {
      EntityUtils.consumeQuietly(response.getEntity());
    }
    try {
      checkJsonError(text);
    } catch (JsonEmbeddedException e) {
      // the user's name or password was refused: unauthorized, so the credential is asked again
      throw new HttpResponseException(401, e.getMessage(), e.getResponseData());
    }
    JsonElement element = new JsonParser().parse(text);
    JsonElement token = element.isJsonObject() ? ((JsonObject) element).get("token") : null;
    if (token == null || token.isJsonNull()) {
      throw new IOException("Unable to generate token: " + text);
    }
    JsonObject object = (JsonObject) element;
    // "expires" is in epoch milliseconds; without it the token lasts 60 minutes from now.
    long expires = object.has("expires") ? object.get("expires").getAsLong()
        : System.currentTimeMillis() + TOKEN_EXPIRATION_MINUTES * 60000L;
    boolean ssl = object.has("ssl") && object.get("ssl").getAsBoolean();
    return new AccessToken(token.getAsString(), expires, ssl);
  }

  private static String getTokenUrl(String resourceUrl) {
    String url = StringUtil.normalizeUrl(resourceUrl);
    int index = url.indexOf("/sharing");
    if (index >= 0) {
      return url.substring(0, index) + "/sharing/rest/generateToken";
    }
    index = url.indexOf("/rest/");
    if (index >= 0) {
      return url.substring(0, index) + "/tokens/generateToken";
    }
    // Anything else is taken as a portal root.
    return url + "/sharing/rest/generateToken";
  }

  private static boolean isTokenError(int code) {
    return code == ERROR_INVALID_TOKEN || code == ERROR_TOKEN_REQUIRED;
  }

  /**
   * Marks the credential of the resource's host as accepted or refused.
   */
  private void updateCredentialCache(boolean valid) {
    Credential credential = getCredential();
    // Nothing is recorded unless a credential token was sent and the resource has a url.
    if (credential == null || !mCredentialTokenSent || credentials.getUri() == null) {
      return;
    }
    try {
      // The key is host[:port], as HttpUtil.getHostKey builds it.
      String key = HttpUtil.getHostKey(new URL(credentials.getUri()));
      if (valid) {
        CredentialCache.getInstance().put(key, credential);
      } else {
        CredentialCache.getInstance().invalidate(key, credential);
      }
    } catch (MalformedURLException e) {
      // a resource without a url has no cache entry
    }
  }
}
