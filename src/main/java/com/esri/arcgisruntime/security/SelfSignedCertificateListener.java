package com.esri.arcgisruntime.security;

import java.security.cert.X509Certificate;

/**
 * A listener to control how self-signed certificates are handled.
 */
public interface SelfSignedCertificateListener {

  /**
   * Determine if the given certificate should be trusted.
   *
   * @param chain the peer certificate chain
   * @param authType the key exchange algorithm used, such as RSA
   * @return the response that determines if the certificate should be trusted
   */
  SelfSignedResponse checkServerTrusted(X509Certificate[] chain, String authType);
}
