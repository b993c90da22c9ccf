package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreExpiration;
import com.esri.arcgisruntime.internal.util.DateConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;

/**
 * Describes an expiration: its date, message, type and whether it has expired.
 */
public final class Expiration {

  private final CoreExpiration mCoreExpiration;
  private Calendar mDateTime;

  public static Expiration createFromInternal(CoreExpiration coreExpiration) {
    // Returns null for a null core object instead of wrapping it.
    return coreExpiration !=null ? new Expiration(coreExpiration) : null;
  }

  private Expiration(CoreExpiration coreExpiration) {
    mCoreExpiration = coreExpiration;
  }

  /**
   * The expiration date.
   *
   * @return the calendar.
   */
  public Calendar getDateTime() {

    // Converted once and cached; later calls return the same Calendar instance, so changes made to
    // it by a caller persist.
    if (mDateTime == null) {
      // Assumes the core date time is never null; a null one would throw here.
      long calendarInMillis = mCoreExpiration.getDateTime().getUnixMilliseconds();
      mDateTime = DateConverter.toCalendar(calendarInMillis);
    }

    return mDateTime;

  }

  /**
   * The message of this expiration.
   *
   * @return the message
   */
  public String getMessage() {

    return mCoreExpiration.getMessage();
  }

  /**
   * A boolean indicating whether it has expired.
   *
   * @return true, if expired
   */
  public boolean isExpired() {

    return mCoreExpiration.isExpired();

  }

  /**
   * The expiration type.
   *
   * @return the {@link ExpirationType}.
   */
  public ExpirationType getType() {

    // Converted on each call; nothing is cached.
    return ValueConverter.toExpirationType(mCoreExpiration.getType());

  }

  /**
   * Gets the core object represented by this Expiration. This is for internal use only.
   *
   * @return the CoreExpiration
   * @hide
   */
  public CoreExpiration getInternal() {
    return mCoreExpiration;
  }
}
