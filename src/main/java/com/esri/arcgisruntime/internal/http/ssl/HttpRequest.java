package com.esri.arcgisruntime.internal.http.ssl;

import com.esri.arcgisruntime.internal.http.ssl.request.MultipartBody;
import com.esri.arcgisruntime.internal.net.RequestParam;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.client.utils.URIBuilder;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP request ready to be sent by {@link HttpClientManager}: a GET with its parameters in the
 * query, a form POST or a multi-part POST, with its headers and optional request settings.
 */
public final class HttpRequest {

  private final HttpRequestBase mRequest;
  private RequestConfig mConfig;
  /**
   * Kept apart from the HTTP request's URI, which for a GET also carries the query.
   */
  private String mRequestUrl;

  private HttpRequest(HttpRequestBase request) {
    mRequest = request;
  }

  /**
   * A GET request with the parameters appended to the url's query.
   */
  public static HttpRequest createGet(String url, List<RequestParam> params) throws IOException {
    try {
      // URIBuilder keeps any query already in the url and appends the parameters after it.
      URIBuilder builder = new URIBuilder(url);
      for (RequestParam param : params) {
        // Parameters with a null value are left out; empty strings are kept.
        if (param.getValue() != null) {
          builder.addParameter(param.getName(), param.getValue());
        }
      }
      return new HttpRequest(new HttpGet(builder.build()));
    } catch (URISyntaxException e) {
      // A malformed url is reported as an IOException carrying the url and the cause.
      throw new IOException("Invalid url: " + url, e);
    }
  }

  /**
   * A POST request whose form parameters are set with {@link #setFormParams(List, Charset)}.
   */
  public static HttpRequest createForm(String url) {
    // Has no body until setFormParams is called.
    return new HttpRequest(new HttpPost(url));
  }

  public static HttpRequest createMultipart(String url, MultipartBody body) {
    HttpPost post = new HttpPost(url);
    // The multipart entity is built once, when the request is made.
    post.setEntity(body.build());
    return new HttpRequest(post);
  }

  /**
   * Sets the body of a form request.
   */
  public HttpRequest setFormParams(List<RequestParam> params, Charset charset) {
    // Only for POST requests: on a GET the cast throws ClassCastException, and on a multipart
    // request the form body replaces the multipart one.
    List<NameValuePair> pairs = new ArrayList<>(params.size());
    for (RequestParam param : params) {
      if (param.getValue() != null) {
        pairs.add(new BasicNameValuePair(param.getName(), param.getValue()));
      }
    }
    ((HttpPost) mRequest).setEntity(new UrlEncodedFormEntity(pairs, charset));
    return this;
  }

  public HttpRequest addHeader(String name, String value) {
    // Adds rather than replaces, so a repeated name gives repeated headers.
    mRequest.addHeader(name, value);
    return this;
  }

  /**
   * Records the url of the resource this request was made for.
   */
  public HttpRequest withRequestUrl(String requestUrl) {
    mRequestUrl = requestUrl;
    return this;
  }

  public String getRequestUrl() {
    return mRequestUrl;
  }

  /**
   * The request itself, so headers added afterwards still apply to it.
   */
  public HttpUriRequest getRequest() {
    return mRequest;
  }

  /**
   * Request settings (timeouts, authentication) applied to this request only; null for the
   * client's defaults.
   */
  public RequestConfig getConfig() {
    return mConfig;
  }

  public HttpRequest setConfig(RequestConfig config) {
    mConfig = config;
    return this;
  }
}
