package com.esri.arcgisruntime.security;

/**
 * A handler for authentication challenges.
 *
 * {@link AuthenticationManager#setAuthenticationChallengeHandler(AuthenticationChallengeHandler)}
 * {@link AuthenticationManager#getAuthenticationChallengeHandler()}
 */
public interface AuthenticationChallengeHandler {

  /**
   * Handle an authentication challenge and return the response to it.
   *
   * {@link AuthenticationChallenge}
   * {@link AuthenticationChallengeResponse}
   */
  AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge);

}
