package com.esri.arcgisruntime.security;

/**
 * A response containing a boolean trusted value, used to notify a caller of a self-signed certificate's trust state, and
 * a boolean value indicating whether to cache it.
 */
public final class SelfSignedResponse {

  private final boolean mTrusted;
  private final boolean mIsCacheEnabled;

  /**
   * Creates a new response.
   *
   * @param trusted whether or not the certificate will be trusted
   * @param isCacheEnabled whether or not to cache the certificate
   */
  public SelfSignedResponse(boolean trusted, boolean isCacheEnabled) {
    // Both flags are fixed at construction; a new response must be created to change either.
    mTrusted = trusted;
    mIsCacheEnabled = isCacheEnabled;
  }

  /**
   * Gets the response of whether or not the certificate is trusted.
   *
   * @return true if the certificate should be trusted, otherwise false.
   */
  public boolean isTrusted() {
    return mTrusted;
  }

  /**
   * Returns the response of whether or not to cache the certificate.
   *
   * @return true if to be cached, otherwise false.
   */
  public boolean isCacheEnabled() {
    return mIsCacheEnabled;
  }
}
