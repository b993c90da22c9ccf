/*
 * Wraps the platform's X509 trust manager for a key store and adds a fallback to the server check.
 * Client checks and accepted issuers go straight to the wrapped manager. Only a failed server
 * check reaches the shared state read through AuthenticationManagerImpl: a trust-all-signers flag,
 * the collection of certificates accepted earlier, and the self-signed certificate listener. A
 * certificate the listener accepts with caching enabled is added to that collection, so a later
 * check of the same leaf certificate passes without asking the listener again.
 */
package com.esri.arcgisruntime.internal.http.ssl;

import com.esri.arcgisruntime.internal.security.AuthenticationManagerImpl;
import com.esri.arcgisruntime.security.SelfSignedCertificateException;
import com.esri.arcgisruntime.security.SelfSignedCertificateListener;
import com.esri.arcgisruntime.security.SelfSignedResponse;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the servers the trust store (the system's when none is given) trusts. A server
 * certificate it doesn't trust is accepted when all signers are trusted, when it was accepted
 * earlier in this session, or when the self-signed certificate listener accepts it; otherwise the
 * connection fails with a SelfSignedCertificateException.
 */
final class KeyStoreTrustManager implements X509TrustManager {

  private final X509TrustManager mDefaultTrustManager;

  /**
   * With a null trust store, TrustManagerFactory.init falls back to the platform's default trust
   * anchors, and the first X509 manager the factory returns is kept.
   */
  KeyStoreTrustManager(KeyStore trustStore) throws KeyStoreException, NoSuchAlgorithmException {
    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    factory.init(trustStore);
    X509TrustManager trustManager = null;
    for (TrustManager manager : factory.getTrustManagers()) {
      if (manager instanceof X509TrustManager) {
        trustManager = (X509TrustManager) manager;
        break;
      }
    }
    if (trustManager == null) {
      throw new KeyStoreException("No X509 trust manager for the trust store");
    }
    mDefaultTrustManager = trustManager;
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    mDefaultTrustManager.checkClientTrusted(chain, authType);
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    try {
      mDefaultTrustManager.checkServerTrusted(chain, authType);
    } catch (CertificateException e) {
      // Only the leaf certificate, the first in the chain, is matched against and added to the
      // accepted collection; a null or empty chain leaves it null, so nothing is matched or
      // cached.
      X509Certificate certificate = chain != null && chain.length > 0 ? chain[0] : null;
      if (AuthenticationManagerImpl.isTrustAllSigners()
          || (certificate != null && AuthenticationManagerImpl.getTrustedCertificates().contains(certificate))) {
        return;
      }
      SelfSignedCertificateListener listener = AuthenticationManagerImpl.getSelfSignedCertificateListener();
      SelfSignedResponse response = listener != null ? listener.checkServerTrusted(chain, authType) : null;
      if (response != null && response.isTrusted()) {
        if (response.isCacheEnabled() && certificate != null) {
          AuthenticationManagerImpl.getTrustedCertificates().add(certificate);
        }
        return;
      }
      // The original CertificateException is kept as the cause, and the leaf certificate is passed
      // along with it.
      throw new SelfSignedCertificateException(e.getMessage(), e, certificate);
    }
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return mDefaultTrustManager.getAcceptedIssuers();
  }
}
