package com.esri.arcgisruntime.io;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;

/**
 * Thrown as an SSLException so callers that already catch SSL failures also receive hostname
 * mismatches, with the certificate, hostname and self-signed flag kept for them to inspect.
 */
public final class MismatchedHostnameException extends SSLException {

  private final X509Certificate mCert;
  private final String mHostname;
  private final boolean mIsSelfSigned;

  public MismatchedHostnameException(String message, Throwable cause, X509Certificate cert, String hostname,
      boolean isSelfSigned) {
    super(message, cause);

    mCert = cert;
    mHostname = hostname;
    mIsSelfSigned = isSelfSigned;
  }

  /**
   * Gets the Certificate that failed verification.
   */
  public X509Certificate getCertificate() {
    return mCert;
  }

  /**
   * Gets the hostname against which verification failed.
   */
  public String getHostname() {
    return mHostname;
  }

  /**
   * Returns true if the exception was caused by a self-signed certificate.
   */
  public boolean isSelfSigned() {
    return mIsSelfSigned;
  }
}
