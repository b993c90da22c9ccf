package com.esri.arcgisruntime.security;

/**
 * Represents a response to an authentication challenge.
 * @see AuthenticationChallenge
 * @see AuthenticationChallengeHandler
 */
public final class AuthenticationChallengeResponse {

  /**
   * Neither field is checked. A response can carry a null action or a null param, so handlers must
   * not assume either is set.
   */
  private final Action mAction;
  private final Object mParam;

  /**
   * Constructs a new instance of {@code AuthenticationChallengeResponse} with the specified parameters.
   * @param action The action to take in response to the challenge.
   * @param param The parameter to pass in response to the challenge.
   */
  public AuthenticationChallengeResponse(Action action, Object param) {
    // The param is stored as an Object, so a reader must cast it to the type the action implies,
    // usually a Credential.
    mAction = action;
    mParam = param;
  }

  /**
   * Returns the action to take in response to the authentication challenge.
   * @return the action to take in response to the authentication challenge.
   */
  public Action getAction() {
    return mAction;
  }

  /**
   * Returns the object containing a parameter (usually a Credential) to pass in response to the authentication challenge.
   * @return the object containing a parameter (usually a Credential) to pass in response to the authentication challenge.
   */
  public Object getParam() {
    return mParam;
  }

  /**
   * The action to take in response to an authentication challenge.
   */
  public enum Action {
    /**
     * Indicates that authentication should continue with the credential specified by mParam.
     */
    CONTINUE_WITH_CREDENTIAL,

    /**
     * Indicates that authentication should continue with the self signed certificate response.
     */
    CONTINUE_WITH_SELF_SIGNED_RESPONSE,

    /**
     * Indicates that authentication should continue after applying a client certificate.
     */
    CONTINUE_AFTER_APPLYING_CLIENT_CERT,

    /**
     * Indicates that the authentication challenge should be canceled.
     */
    CANCEL
  }
}
