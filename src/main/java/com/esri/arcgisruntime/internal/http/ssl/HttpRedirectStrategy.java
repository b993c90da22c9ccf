package com.esri.arcgisruntime.internal.http.ssl;

import cz.msebera.android.httpclient.impl.client.LaxRedirectStrategy;

/**
 * Follows redirects of GET, HEAD and POST requests (a POST is redirected as a GET for 301-303, as
 * it is for 307 and 308).
 */
final class HttpRedirectStrategy extends LaxRedirectStrategy {

  /**
   * One shared instance; the private constructor leaves getInstance as the only source.
   */
  private static final HttpRedirectStrategy INSTANCE = new HttpRedirectStrategy();

  private HttpRedirectStrategy() {
  }

  static HttpRedirectStrategy getInstance() {
    return INSTANCE;
  }
}
