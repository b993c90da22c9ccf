package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;

/**
 * Represents a challenge received during authentication.
 */
public final class AuthenticationChallenge {

  /**
   * Never null, since the constructor rejects a null type; every other field may be null, false or
   * any int.
   */
  private final Type mChallengeType;
  private final IOException mException;
  private final RemoteResource mRemoteResource;
  private final String mRemoteResourceOwningSystemUrl;
  private final boolean mIsRemoteResourceFederated;
  /**
   * The count of failures in a row, as given by the caller. It is stored as given and is never
   * changed here.
   */
  private final int mFailureCount;
  private final boolean mIsOAuthApproveChallenge;

  /**
   * Constructs a new instance of {@code AuthenticationChallenge} with the specified parameters.
   *
   * @param challengeType The type of the AuthenticationChallenge instance.
   * @param exception The IOException received during authentication.
   * @param remoteResource The RemoteResource during whose authentication the error occurred.
   * @param failureCount The number of times authentication has already been attempted in a row.
   */
  public AuthenticationChallenge(Type challengeType, IOException exception, RemoteResource remoteResource,
      int failureCount) {
    // This shorter form leaves the owning system URL null and sets both the federated and the
    // OAuth approve flags to false.
    this(challengeType, exception, remoteResource, failureCount, null, false, false);
  }

  /**
   * Constructs a new instance of {@code AuthenticationChallenge} with the specified parameters.
   *
   * @param challengeType The type of the AuthenticationChallenge instance.
   * @param exception The IOException received during authentication.
   * @param remoteResource The RemoteResource during whose authentication the error occurred.
   * @param failureCount The number of times authentication has already been attempted in a row.
   *
   * @throws IllegalArgumentException if {@code challengeType} is {@code null}.
   */
  public AuthenticationChallenge(Type challengeType, IOException exception, RemoteResource remoteResource,
      int failureCount, String remoteResourceOwningSystemUrl, boolean isRemoteResourceFederated,
      boolean isOAuthApproveChallenge
  ) {
    // Only the type is checked. The exception, the resource and the owning system URL may all be
    // null, and a negative failure count is stored unchanged.
    if (challengeType == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "challengeType"));
    }
    mChallengeType = challengeType;
    mException = exception;
    mRemoteResource = remoteResource;
    mRemoteResourceOwningSystemUrl = remoteResourceOwningSystemUrl;
    mIsRemoteResourceFederated = isRemoteResourceFederated;
    mFailureCount = failureCount;
    mIsOAuthApproveChallenge = isOAuthApproveChallenge;
  }

  /**
   * Returns the number of times authentication has already been attempted in a row.
   * @return the number of times authentication has already been attempted in a row.
   */
  public int getFailureCount() {
    return mFailureCount;
  }

  /**
   * Returns the IOException received during authentication.
   * @return the IOException received during authentication.
   */
  public IOException getException() {
    return mException;
  }

  /**
   * Returns the RemoteResource during whose authentication the exception occurred.
   * @return the RemoteResource during whose authentication the exception occurred.
   */
  public RemoteResource getRemoteResource() { return mRemoteResource; }
  /**
   * Returns the type of the AuthenticationChallenge instance.
   * @return the type of the AuthenticationChallenge instance.
   */
  public Type getType() {
    return mChallengeType;
  }

  /**
   * Returns the URL of the system that owns the remote resource that challenged.
   */
  public String getRemoteResourceOwningSystemUrl() {
    return mRemoteResourceOwningSystemUrl;
  }

  /**
   * Returns true if the remote resource is federated.
   */
  public boolean isRemoteResourceFederated() {
    return mIsRemoteResourceFederated;
  }

  /**
   * Returns true if this is an OAuth approve challenge.
   */
  public boolean isOAuthApproveChallenge() {
    return mIsOAuthApproveChallenge;
  }

  /**
   * Represents a type of the AuthenticationChallenge instance.
   */
  public enum Type {

    /**
     * Indicates that this challenge is regarding username and password.
     */
    USER_CREDENTIAL_CHALLENGE,

    /**
     * Indicates that this challenge is regarding whether or not a self signed SSL certificate may be trusted.
     */
    SELF_SIGNED_CHALLENGE,

    /**
     * Indicates that this challenge is regarding client certificates.
     */
    CERTIFICATE_CHALLENGE,

    /**
     * Indicates that this challenge is regarding OAuth credentials.
     */
    OAUTH_CREDENTIAL_CHALLENGE,

    /**
     * Indicates that this challenge is regarding an unknown topic.
     */
    UNKNOWN
  }
}
