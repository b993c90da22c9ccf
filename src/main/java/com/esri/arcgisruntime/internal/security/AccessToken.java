package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.util.DateConverter;

import java.util.Calendar;

/**
 * A token issued for a credential: its value, its expiration time (milliseconds since the epoch)
 * and whether it may be sent only over SSL.
 */
public final class AccessToken {

  private final String mValue;
  private final long mExpiration;
  private final boolean mSslRequired;

  public AccessToken(String value, long expiration, boolean sslRequired) {
    mValue = value;
    mExpiration = expiration;
    mSslRequired = sslRequired;
  }

  public String getValue() {
    return mValue;
  }

  public Calendar getExpiration() {
    return DateConverter.toCalendar(mExpiration);
  }
}
