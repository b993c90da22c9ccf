package com.esri.arcgisruntime.security;

import android.app.Activity;

import com.esri.arcgisruntime.internal.security.ChallengeHandlerImpl;

/**
 * A default implementation of the AuthenticationChallengeHandler interface.
 *
 * AuthenticationChallengeHandler
 */
public class DefaultAuthenticationChallengeHandler implements AuthenticationChallengeHandler {

  private final ChallengeHandlerImpl mImpl;

  /**
   * Constructs a new instance of {@code DefaultAuthenticationChallengeHandler} with the given activity.
   * @param activity The activity used by the default authentication handling.
   */
  public DefaultAuthenticationChallengeHandler(Activity activity) {
    // The activity is held for the handler's whole lifetime and is used for any UI the challenge
    // needs.
    mImpl = new ChallengeHandlerImpl(activity);
  }

  /**
   * Delegates the challenge to the default implementation.
   */
  @Override
  public AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge authenticationChallenge) {
    // The response comes straight from the implementation and may be null or carry any action.
    return mImpl.handleDefaultChallenge(authenticationChallenge);
  }
}
