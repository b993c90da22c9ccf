package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.http.ssl.request.HttpUtil;
import com.esri.arcgisruntime.internal.security.AuthenticationManagerImpl;
import com.esri.arcgisruntime.internal.security.CredentialCache;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.util.Map;

/**
* Manages authentication settings such as the challenge handler, OAuth configurations
* and trusted certificates.
*
* @see AuthenticationChallengeHandler
*/
public final class AuthenticationManager {

  // hide default utility class constructor
  private AuthenticationManager() {
  }

  /**
   * Sets the challenge handler to process authentication challenges as they arrive.
   *
   * {@link AuthenticationChallengeHandler}
   * {@link AuthenticationChallenge}
   * {@link AuthenticationChallengeResponse}
   */
  public static void setAuthenticationChallengeHandler(AuthenticationChallengeHandler authenticationChallengeHandler) {
    // The handler is stored as it is given, with no null check here, unlike addOAuthConfiguration.
    AuthenticationManagerImpl.setAuthenticationChallengeHandler(authenticationChallengeHandler);
  }

  /**
   * Gets the current challenge handler.
   *
   * {@link AuthenticationChallengeHandler}
   * {@link AuthenticationChallenge}
   * {@link AuthenticationChallengeResponse}
   */
  public static AuthenticationChallengeHandler getAuthenticationChallengeHandler() {
    return AuthenticationManagerImpl.getAuthenticationChallengeHandler();
  }

  /**
   * Adds an OAuth configuration.
   *
   * {@link OAuthConfiguration}
   */
  public static void addOAuthConfiguration(OAuthConfiguration oAuthConfiguration) {
    // The configuration is rejected when null, before it reaches the shared store.
    Preconditions.checkNotNull(oAuthConfiguration, "oAuthConfiguration");
    AuthenticationManagerImpl.addOAuthConfiguration(oAuthConfiguration);
  }

  /**
   * Remove an OAuth configuration by its base url.
   *
   * {@link OAuthConfiguration}
   */
  public static boolean removeOAuthConfiguration(String baseUrl) {
    // The result shows whether a configuration was removed for this base URL. Keys are normalized
    // in OAuthConfiguration, so a caller may need to pass the normalized form.
    return AuthenticationManagerImpl.removeOAuthConfiguration(baseUrl);
  }

  /**
   * Get the OAuth configuration associated with a given base URL.
   *
   * {@link OAuthConfiguration}
   */
  public static OAuthConfiguration getOAuthConfiguration(String baseUrl) throws MalformedURLException {
    // Looked up in the normalized form the configurations are stored under.
    return AuthenticationManagerImpl.getOAuthConfiguration(HttpUtil.toNormalizedUrl(new URL(StringUtil.trim(baseUrl))));
  }

  /**
   * Clear all OAuth configurations.
   *
   * {@link OAuthConfiguration}
   */
  public static void clearOAuthConfigurations() {
    AuthenticationManagerImpl.clearOAuthConfigurations();
  }

  /**
   * Gets the current self signed certificate listener, if there is one.
   *
   * {@link AuthenticationChallengeResponse.Action#CONTINUE_WITH_SELF_SIGNED_RESPONSE}
   * {@link SelfSignedCertificateListener}
   */
  public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
    return AuthenticationManagerImpl.getSelfSignedCertificateListener();
  }

  /**
   * Sets the listener for self signed certificates.
   *
   * {@link AuthenticationChallengeResponse.Action#CONTINUE_WITH_SELF_SIGNED_RESPONSE}
   * {@link SelfSignedCertificateListener}
   */
  public static void setSelfSignedCertificateListener(SelfSignedCertificateListener selfSignedCertListener) {
    AuthenticationManagerImpl.setSelfSignedCertificateListener(selfSignedCertListener);
  }

  /**
   * Returns whether all certificate signers are trusted.
   */
  public static boolean isTrustAllSigners() {
    return AuthenticationManagerImpl.isTrustAllSigners();
  }

  /**
   * Sets whether all certificate signers are trusted.
   */
  public static void setTrustAllSigners(boolean trustAllSigners) {
    // This is a process-wide switch. Setting it to true changes certificate checking for every
    // later request that goes through this manager.
    AuthenticationManagerImpl.setTrustAllSigners(trustAllSigners);
  }

  /**
   * Clears the trusted certificates.
   */
  public static void clearTrustedCertificates() {
    AuthenticationManagerImpl.clearTrustedCertificates();
  }

  /**
   * Set the key store and trust store instances to use.
   *
   * @param store The key store containing the private key.
   * @param password The password of the key store.
   * @param trustStore The trust store holding certificates.
   *
   * @deprecated
   */
  @Deprecated
  public static void setKeyStores(KeyStore store, String password, KeyStore trustStore) {
    // The key store password is handed on as a String and is kept by the implementation.
    AuthenticationManagerImpl.setKeyStores(store, password, trustStore);
  }

  /**
   * Clears the key store and trust store instances.
   *
   * @deprecated
   */
  @Deprecated
  public static void clearKeyStores() {
    AuthenticationManagerImpl.clearKeyStores();
  }

  /**
   * Serializes, restores and clears the credentials held in memory.
   */
  public static final class CredentialCache {

    /**
     * Serialize the credentials currently held in memory.
     *
     * @return the JSON formatted string which represents the credentials.
     */
    public static String toJson() {
      // Every method here acts on a single shared cache instance, so restoring or clearing affects
      // all callers.
      return com.esri.arcgisruntime.internal.security.CredentialCache.getInstance().toJson();
    }

    /**
     * Restore credentials from the serialized JSON supplied.
     *
     * @param json the JSON formatted string which represents the credentials.
     */
    public static void restoreFromJson(String json) {
      com.esri.arcgisruntime.internal.security.CredentialCache.getInstance().restoreFromJson(json);
    }

    /**
     * Clear all credentials from memory.
     */
    public static void clear() {
      com.esri.arcgisruntime.internal.security.CredentialCache.getInstance().clear();
    }


    /**
     * Removes the given credential and revokes it.
     */
    public static ListenableFuture<Void> removeAndRevokeCredentialAsync(Credential credential) {
      // A null credential is rejected right away rather than inside the asynchronous work.
      Preconditions.checkNotNull(credential, "credential");
      return com.esri.arcgisruntime.internal.security.CredentialCache.getInstance().removeAndRevokeCredentialAsync(credential);
    }

    /**
     * Remove and revoke all credentials.
     */
    public static ListenableFuture<Map<Credential, Exception>> removeAndRevokeAllCredentialsAsync() {
      // The future maps each credential that could not be revoked to the exception it raised.
      return com.esri.arcgisruntime.internal.security.CredentialCache.getInstance().removeAndRevokeAllCredentialsAsync();
    }
  }
}
