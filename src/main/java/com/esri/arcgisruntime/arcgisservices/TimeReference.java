package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreTimeReference;

/**
 * Represents a time reference.  Contains information on time zones as well as on daylight savings
 * time.
 */
public final class TimeReference {

  private final CoreTimeReference mCoreTimeReference;

  /**
   * Returns null for a null core object. No value is cached, so every getter reads the core
   * object's current value.
   */
  public static TimeReference createFromInternal(CoreTimeReference coreTimeReference) {
    return (coreTimeReference != null) ? new TimeReference(coreTimeReference) : null;
  }

  private TimeReference(CoreTimeReference coreTimeReference) {
    mCoreTimeReference = coreTimeReference;
  }

  /**
   * Returns the time zone to which the referenced date applies.
   */
  public String getTimeZone() {
    return mCoreTimeReference.getTimeZone();
  }

  /**
   * Returns true if referenced date respects daylight saving time adjustments in its native form.
   */
  public boolean isRespectsDaylightSavings() {
    return mCoreTimeReference.isRespectsDaylightSavings();
  }

  /**
   * @hide
   */
  public CoreTimeReference getInternal() {
    return mCoreTimeReference;
  }
}
