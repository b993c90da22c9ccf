/*
 * Keeps the process-wide authentication settings in static fields that any thread may read or set.
 * The class is never instantiated. Single values sit in volatile fields, so a set is seen by other
 * threads. OAuth configurations sit in a synchronized map and accepted certificates in a
 * concurrent set. Key stores pass straight through to HttpClientManager.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.http.ssl.HttpClientManager;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.SelfSignedCertificateListener;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide authentication settings behind AuthenticationManager: the challenge handler, the
 * OAuth configurations keyed by portal URL, the self-signed certificate listener, the trust-all
 * switch, the certificates trusted during this session, and the SSL key stores (kept by
 * HttpClientManager).
 */
public final class AuthenticationManagerImpl {

  private static volatile AuthenticationChallengeHandler sAuthenticationChallengeHandler;
  /**
   * Keys are used exactly as given, with no normalising here, so a lookup must pass the same URL
   * string the configuration was stored under.
   */
  private static final Map<String, OAuthConfiguration> sOAuthConfigurations =
      Collections.synchronizedMap(new HashMap<String, OAuthConfiguration>());
  private static volatile SelfSignedCertificateListener sSelfSignedCertificateListener;
  private static volatile boolean sTrustAllSigners;
  /**
   * Backed by a concurrent map, so the set can be added to and cleared from different threads
   * while it is being iterated.
   */
  private static final Set<X509Certificate> sTrustedCertificates =
      Collections.newSetFromMap(new ConcurrentHashMap<X509Certificate, Boolean>());

  private AuthenticationManagerImpl() {
  }

  public static void setAuthenticationChallengeHandler(AuthenticationChallengeHandler handler) {
    sAuthenticationChallengeHandler = handler;
  }

  public static AuthenticationChallengeHandler getAuthenticationChallengeHandler() {
    return sAuthenticationChallengeHandler;
  }

  public static void addOAuthConfiguration(OAuthConfiguration oAuthConfiguration) {
    // A second configuration for the same portal URL replaces the first.
    sOAuthConfigurations.put(oAuthConfiguration.getPortalUrl(), oAuthConfiguration);
  }

  public static boolean removeOAuthConfiguration(String baseUrl) {
    // True only when a configuration was stored under exactly this string.
    return sOAuthConfigurations.remove(baseUrl) != null;
  }

  public static OAuthConfiguration getOAuthConfiguration(String baseUrl) {
    return sOAuthConfigurations.get(baseUrl);
  }

  public static void clearOAuthConfigurations() {
    // Only the OAuth entries go; the handler, listener and certificates stay.
    sOAuthConfigurations.clear();
  }

  public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
    return sSelfSignedCertificateListener;
  }

  public static void setSelfSignedCertificateListener(SelfSignedCertificateListener listener) {
    sSelfSignedCertificateListener = listener;
  }

  public static boolean isTrustAllSigners() {
    return sTrustAllSigners;
  }

  public static void setTrustAllSigners(boolean trustAllSigners) {
    sTrustAllSigners = trustAllSigners;
  }

  /**
   * The certificates accepted (with caching) during this session; the trust manager adds to it.
   */
  public static Set<X509Certificate> getTrustedCertificates() {
    // Returns the shared set itself, not a copy, so whatever a caller adds or removes changes the
    // session's set for every other caller.
    return sTrustedCertificates;
  }

  public static void clearTrustedCertificates() {
    sTrustedCertificates.clear();
  }

  public static void setKeyStores(KeyStore store, String password, KeyStore trustStore) {
    // The stores and password are handed to HttpClientManager; this class keeps no copy of them.
    HttpClientManager.setSslStores(store, password, trustStore);
  }

  public static void clearKeyStores() {
    HttpClientManager.resetSslStores();
  }
}
