package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.security.AccessToken;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtil;

/**
 * Represents a user credential.
 */
public final class UserCredential extends Credential implements TokenCredential {

  private String mReferer;
  private String mPassword;
  private AccessToken mToken;

  /**
   * Creates a new user credential with the given username and password.
   *
   * @param username username
   * @param password password
   */
  public UserCredential(String username, String password) {
    this(username, password, null);
  }

  /**
   * Creates a new user credential with the given username, password, and referer.
   *
   * @param username username
   * @param password password
   * @param referer referer
   */
  public UserCredential(String username, String password, String referer) {
    Preconditions.checkNotNull(username, "username");
    Preconditions.checkNotNull(password, "password");
    mUsername = normalizeUsername(username);
    mPassword = password;
    mReferer = referer;
  }

  /**
   * Token-only credentials leave username and password null; equals and hashCode then compare only
   * on referer and those nulls, never on the token.
   */
  private UserCredential(AccessToken token, String referer) {
    mToken = token;
    mReferer = referer;
  }

  /**
   * Creates a user credential with the given access token and referer.
   *
   * @param accessToken access token
   * @param referer referer
   * @return a UserCredential constructed with the given access token and referer
   */
  public static UserCredential createFromToken(String accessToken, String referer) {
    Preconditions.checkNotNull(accessToken, "token");
    Preconditions.checkNotNull(referer, "referer");

    // A token built from a raw string is given Long.MAX_VALUE as its expiration so getToken never
    // treats it as expired.
    AccessToken token = new AccessToken(accessToken, Long.MAX_VALUE, false);
    return new UserCredential(token, referer);
  }

  /**
   * Sets the user name.
   *
   * @param username Username
   */
  public void setUsername(String username) {
    // Unlike the constructor, which accepts an empty string, the setters reject empty as well as
    // null.
    if (StringUtil.isEmpty(username)) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "username"));
    }
    mUsername = normalizeUsername(username);
  }

  /**
   * Returns the password.
   *
   * @return the password.
   */
  public String getPassword() {
    return mPassword;
  }

  /**
   * Sets the password.
   *
   * @param password Password
   */
  public void setPassword(String password) {
    if (StringUtil.isEmpty(password)) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "password"));
    }
    mPassword = password;
  }

  /**
   * Returns the referer.
   *
   * @return the referer.
   */
  public String getReferer() {
    return mReferer;
  }

  /**
   * Sets the referer.
   *
   * @param referer Referer
   */
  public void setReferer(String referer) {
    mReferer = referer;
  }

  @Override
  public void setToken(AccessToken token) {
    mToken = token;
  }

  @Override
  public AccessToken getToken() {
    if (mToken != null) {
      // An expired token is dropped on read, so callers get null once the expiration time has
      // passed, including a token expiring exactly now.
      if (mToken.getExpiration().getTimeInMillis() <= System.currentTimeMillis()) {
        mToken = null;
      }
    }
    return mToken;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UserCredential that = (UserCredential) o;

    if (mPassword != null ? !mPassword.equals(that.mPassword) : that.mPassword != null) return false;
    if (mReferer != null ? !mReferer.equals(that.mReferer) : that.mReferer != null) return false;
    if (mUsername != null ? !mUsername.equals(that.mUsername) : that.mUsername != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = mUsername != null ? mUsername.hashCode() : 0;
    result = 31 * result + (mPassword != null ? mPassword.hashCode() : 0);
    result = 31 * result + (mReferer != null ? mReferer.hashCode() : 0);
    return result;
  }

  /**
   * Creates a copy of this Credential.
   *
   * @return the copied credential
   */
  @Override
  public UserCredential copy() {
    // A token-only credential is copied from its token value, so the copy's token gets
    // Long.MAX_VALUE expiration regardless of the source's expiration; the username is carried over
    // as is, including when it is null.
    if (mPassword == null && mToken != null) {
      UserCredential copy = createFromToken(mToken.getValue(), mReferer);
      copy.mUsername = mUsername;
      return copy;
    }
    return new UserCredential(mUsername, mPassword, mReferer);
  }

  /**
   * For example "corp\\alice" becomes "alice@corp"; only the first backslash splits, so "a\\b\\c"
   * becomes "b\\c@a".
   */
  private String normalizeUsername(String username) {
    // turns "domain\\user" into "user@domain"
    int pos = username.indexOf("\\");
    if (pos >= 0) {
      username = username.substring(pos + 1) + "@" + username.substring(0, pos);
    }
    return username;
  }
}
