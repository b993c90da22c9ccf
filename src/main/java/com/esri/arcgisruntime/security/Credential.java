package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.util.JsonUtil;
import com.esri.arcgisruntime.internal.util.StringUtil;

/**
 * A credential used to authenticate with secure services.
 */
public abstract class Credential {

  protected String mUsername;

  public String getUsername() {
    return mUsername;
  }

  public abstract Credential copy();
  
  /**
   * Returns the JSON representation of this object.
   */
  public String toJson() {
    return JsonUtil.toJson(this);
  }

  /**
   * Converts a passed JSON string to a Credential object.
   * @return {@code Credential} object, or null if the JSON is of no supported credential type.
   * @param credential  the JSON string.
   */
  public static Credential fromJson(String credential) {
    // An empty string is rejected the same way as null.
    if (StringUtil.isEmpty(credential)) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "credential json"));
    }

    // The type is chosen by substring checks, tested in this order. Any JSON holding
    // "refresh_token" is read as OAuth, even if it also holds "password". JSON with neither
    // substring yields null rather than an exception.
    if (credential.contains("refresh_token")) {
      return JsonUtil.fromJson(credential, OAuthTokenCredential.class);
    } else if (credential.contains("password")) {
      return JsonUtil.fromJson(credential, UserCredential.class);
    } else {
      return null;
    }
  }

}
