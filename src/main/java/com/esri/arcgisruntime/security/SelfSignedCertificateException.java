package com.esri.arcgisruntime.security;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * This custom exception contains a reference to the rejected self-signed certificate.
 */
public final class SelfSignedCertificateException extends CertificateException {

  private final X509Certificate mCert;

  /**
   * Create a custom certificate exception.
   */
  public SelfSignedCertificateException(String message, Throwable cause, X509Certificate cert) {
    super(message, cause);
    // The certificate may be null; nothing here checks it.
    mCert = cert;
  }

  /**
   * Get the self-signed certificate.
   *
   * @return the certificate
   */
  public X509Certificate getCertificate() {
    return mCert;
  }
}
