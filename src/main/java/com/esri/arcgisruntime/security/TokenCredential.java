package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.security.AccessToken;

/**
 * TokenCredential includes methods to access and set a {@link AccessToken} in the credential.
 */
public interface TokenCredential {

  /**
   * Sets the token properties.
   *
   * @param token Access Token with expiration.
   */
  void setToken(AccessToken token);

  /**
   * Returns the token.
   *
   * @return The token.
   */
  AccessToken getToken();
}
