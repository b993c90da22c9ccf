package com.esri.arcgisruntime.internal.http.ssl;

import com.esri.arcgisruntime.internal.security.AuthenticationManagerImpl;

import cz.msebera.android.httpclient.conn.ssl.DefaultHostnameVerifier;

import java.security.cert.Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Checks that a server's certificate is for the host connected to. A certificate the user chose to
 * trust in this session (see KeyStoreTrustManager), or any certificate when all signers are
 * trusted, is accepted for its host.
 */
final class SslHostnameVerifier implements HostnameVerifier {

  private final DefaultHostnameVerifier mDefaultVerifier = new DefaultHostnameVerifier();

  @Override
  public boolean verify(String host, SSLSession session) {
    // The name check runs first; the session's trusted certificates are consulted only on a
    // mismatch.
    if (mDefaultVerifier.verify(host, session)) {
      return true;
    }
    if (AuthenticationManagerImpl.isTrustAllSigners()) {
      return true;
    }
    try {
      // An unauthenticated peer throws here, which counts as a mismatch.
      Certificate[] chain = session.getPeerCertificates();
      // Only the leaf is compared, the same certificate KeyStoreTrustManager caches.
      return chain.length > 0 && AuthenticationManagerImpl.getTrustedCertificates().contains(chain[0]);
    } catch (SSLPeerUnverifiedException e) {
      return false;
    }
  }
}
