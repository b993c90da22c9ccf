package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.http.ssl.auth.OAuthRequest;
import com.esri.arcgisruntime.internal.io.SimpleRemoteResource;
import com.esri.arcgisruntime.internal.network.rest.auth.RevokeTokenRequest;
import com.esri.arcgisruntime.internal.security.AccessToken;
import com.esri.arcgisruntime.internal.util.DateConverter;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Represents token-based credential for OAuth flows.
 *
 * Credential
 * AuthenticationManager
 */
public final class OAuthTokenCredential extends Credential implements TokenCredential {

  /**
   * 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int.
   */
  private final static int TWENTYFOUR_HOURS_IN_MILLISECONDS = 24*60*60*1000;
  @SerializedName("access_token")
  private String mAccessToken;
  @SerializedName("expires_in")
  private long mExpiresIn;
  @SerializedName("refresh_token")
  private String mRefreshToken;

  /**
   * Both creation times default to the moment of construction, including when Gson builds the
   * object, unless JSON supplies them.
   */
  private long mCreation = System.currentTimeMillis();
  private String mPortalUrl;
  private String mClientId;
  private String mRedirectUri;
  private long mRefreshTokenExpirationInterval;
  private long mRefreshTokenCreation = System.currentTimeMillis();
  private boolean mCanExchangeRefreshToken;
  private AccessToken mServerToken;

  private OAuthTokenCredential() {}

  /**
   * Returns the access token contained in this instance.
   * @return access token.
   */
  public String getAccessToken() {
    return mAccessToken;
  }

  /**
   * Returns the access token lifetime in seconds from creation.
   * @return lifetime in seconds from when the credential was generated.
   */
  public long getExpiresIn() {
    return mExpiresIn;
  }

  /**
   * Returns the username associated with the current credential.
   * @return username for the credentials being used.
   */
  @Override
  public String getUsername() {
    return mUsername;
  }

  /**
   * Time after which the access token is no longer valid
   * @return expiration Calendar.
   */
  public Calendar getExpiration() {
    // mExpiresIn is in seconds. For example, creation at 1,000,000 ms with expires in of 3600
    // gives 1,000,000 + 3,600,000 = 4,600,000 ms.
    return DateConverter.toCalendar(mCreation + (mExpiresIn * 1000));
  }

  protected void setPortalUrl(String portalUrl) {
    mPortalUrl = portalUrl;
  }

  protected void setClientId(String clientId) {
    mClientId = clientId;
  }

  protected void setRedirectUri(String redirectUri) {
    mRedirectUri = redirectUri;
  }

  /**
   * Set the exchange refresh token expiration interval.
   */
  public void setRefreshTokenExpirationInterval(long refreshTokenExpirationInterval) {
    mRefreshTokenExpirationInterval = refreshTokenExpirationInterval;
  }

  /*
   * Returns the exchange refresh token expiration interval.
   */
  private long getRefreshTokenExpirationInterval() {
    return mRefreshTokenExpirationInterval;
  }

  /**
   * Returns the time in milliseconds at which the refresh token expires, a day after it was created.
   *
   * @return expiry time of the refresh token in milliseconds.
   */
  private long getRefreshTokenExpiration() {
    // The refresh token lifetime used here is fixed at one day and does not depend on
    // mRefreshTokenExpirationInterval.
    return mRefreshTokenCreation + TWENTYFOUR_HOURS_IN_MILLISECONDS;
  }


  /**
   * Refresh the access token and update this credential.
   */
  public String refreshToken() throws IOException {
    OAuthRequest tokenRequest = new OAuthRequest(
        new SimpleRemoteResource(mPortalUrl, null, null),
        mClientId,
        mRedirectUri,
        mRefreshToken,
        OAuthRequest.GrantType.REFRESH_TOKEN,
        mRefreshTokenExpirationInterval);

    // Fields change only after execute returns. If the request fails, this credential is left as
    // it was. The refresh token itself is kept.
    final OAuthTokenCredential refreshed = tokenRequest.execute();
    // The expiry clock restarts at the local time of the response, not the server's issue time.
    mCreation = System.currentTimeMillis();
    mAccessToken = refreshed.getAccessToken();
    mExpiresIn = refreshed.getExpiresIn();
    return mAccessToken;
  }

  /**
   * Constructs a {@code ListenableFuture} to refresh the access token and update this credential.
   * @return A {@code ListenableFuture} for the token refresh
   */
  public ListenableFuture<String> refreshTokenAsync() {
    final ListenableFutureTask<String> future = new ListenableFutureTask<>(new Callable<String>() {
      @Override
      public String call() throws IOException {
        return refresh();
      }
      public String refresh() throws IOException {
        return refreshToken();
      }
    });
    ExecutorProvider.getExecutor().execute(future);

    return future;
  }

  /**
   * Retrieve a new refresh token.
   *
   * Only done when exchanging is allowed and the current refresh token has expired;
   * upon completion, this operation sets the new refresh token created date to the current time.
   * @return true when a new refresh token was retrieved, else false.
   *
   * @throws IOException
   */
  public boolean exchangeRefreshToken() throws IOException {
    // All three must hold: the interval is negative, a day has passed since the refresh token was
    // created, and exchange is allowed. Otherwise no request is made and false is returned.
    if (getRefreshTokenExpirationInterval() < 0 && getRefreshTokenExpiration() < System.currentTimeMillis() && isCanExchangeRefreshToken()) {
      OAuthRequest tokenRequest = new OAuthRequest(
          new SimpleRemoteResource(mPortalUrl, null, null),
          mClientId,
          mRedirectUri,
          mRefreshToken,
          OAuthRequest.GrantType.EXCHANGE_REFRESH_TOKEN,
          mRefreshTokenExpirationInterval);

      final OAuthTokenCredential refreshed = tokenRequest.execute();

      // Both clocks reset, so the one-day window starts over from this exchange.
      mCreation = System.currentTimeMillis();
      mRefreshTokenCreation = System.currentTimeMillis();
      mAccessToken = refreshed.mAccessToken;
      mExpiresIn = refreshed.mExpiresIn;
      mRefreshToken = refreshed.mRefreshToken;
      return true;
    }
    return false;
  }

  /**
   * Revoke the refresh token of this credential.
   * @return true when success, else false.
   *
   * @throws IOException
   */
  public boolean revokeToken() throws IOException {
    return new RevokeTokenRequest(
        new SimpleRemoteResource(mPortalUrl, null, null),
        mClientId,
        mRefreshToken,
        RevokeTokenRequest.TokenType.REFRESH_TOKEN
    ).execute();
  }

  private boolean isCanExchangeRefreshToken() {
    return mCanExchangeRefreshToken;
  }
  
  public void setCanExchangeRefreshToken(boolean canExchangeRefreshToken) {
    mCanExchangeRefreshToken = canExchangeRefreshToken;
  }

  @Override
  public void setToken(AccessToken serverToken) {
    mServerToken = serverToken;
  }

  @Override
  public AccessToken getToken() {
    // An expired server token is dropped when read, so callers see null rather than a stale token.
    if(mServerToken != null && mServerToken.getExpiration().getTimeInMillis() <= System.currentTimeMillis()) {
      mServerToken = null;
    }
    return mServerToken;
  }

  @Override
  public OAuthTokenCredential copy() {
    // mServerToken is left out on purpose, so the copy starts without a cached server token.
    OAuthTokenCredential copy = new OAuthTokenCredential();
    copy.mAccessToken = mAccessToken;
    copy.mUsername = mUsername;
    copy.mExpiresIn = mExpiresIn;
    copy.mRefreshToken = mRefreshToken;
    copy.mCreation = mCreation;
    copy.mPortalUrl = mPortalUrl;
    copy.mClientId = mClientId;
    copy.mRedirectUri = mRedirectUri;
    copy.mRefreshTokenExpirationInterval = mRefreshTokenExpirationInterval;
    copy.mRefreshTokenCreation = mRefreshTokenCreation;
    copy.mCanExchangeRefreshToken = mCanExchangeRefreshToken;
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    OAuthTokenCredential that = (OAuthTokenCredential) o;

    // mServerToken is not compared, matching hashCode, so two credentials that differ only in
    // their cached server token are equal.
    return mExpiresIn == that.mExpiresIn
        && mCreation == that.mCreation
        && mRefreshTokenExpirationInterval == that.mRefreshTokenExpirationInterval
        && mRefreshTokenCreation == that.mRefreshTokenCreation
        && mCanExchangeRefreshToken == that.mCanExchangeRefreshToken
        && Objects.equals(mUsername, that.mUsername)
        && Objects.equals(mAccessToken, that.mAccessToken)
        && Objects.equals(mRefreshToken, that.mRefreshToken)
        && Objects.equals(mPortalUrl, that.mPortalUrl)
        && Objects.equals(mClientId, that.mClientId)
        && Objects.equals(mRedirectUri, that.mRedirectUri);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mAccessToken, mUsername, mExpiresIn, mRefreshToken, mCreation, mPortalUrl, mClientId,
        mRedirectUri, mRefreshTokenExpirationInterval, mRefreshTokenCreation, mCanExchangeRefreshToken);
  }
}
