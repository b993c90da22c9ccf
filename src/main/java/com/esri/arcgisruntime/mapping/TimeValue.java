package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.arcgisservices.TimeUnit;
import com.esri.arcgisruntime.internal.jni.CoreTimeValue;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A class containing a double value and {@link TimeUnit} object.
 */
public final class TimeValue {

  /**
   * Duration and unit are held only in the core value. The getters convert them back on each call.
   */
  private final CoreTimeValue mCoreTimeValue;

  /**
   * Creates an instance with the passed in double value and {@link TimeUnit}.
   * 
   * @param duration time in double value
   * @param timeUnit time unit of the duration
   */
  public TimeValue(double duration, TimeUnit timeUnit) {
    // Only the unit is checked for null. The duration is passed through as it is, including
    // negative or NaN values.
    Preconditions.checkNotNull(timeUnit, "timeUnit");
    mCoreTimeValue = new CoreTimeValue(duration, ValueConverter.fromTimeUnit(timeUnit));
  }

  /**
   * Gets the time duration.
   * 
   * @return time duration
   */
  public double getDuration() {
    return mCoreTimeValue.getDuration();
  }

  /**
   * Gets the time unit of this instance.
   * 
   * @return {@link TimeUnit}
   */
  public TimeUnit getTimeUnit() {
    return ValueConverter.toTimeUnit(mCoreTimeValue.getUnit());
  }

  /**
   * Creates an instance of this class from its internal counterpart.
   *
   * @param internal core instance from which to create the new instance
   * @return a new instance of this class, or null if the provided source is null
   */
  public static TimeValue createFromInternal(CoreTimeValue internal) {
    return internal != null ? new TimeValue(internal) : null;
  }

  private TimeValue(CoreTimeValue coreTimeValue) {
    mCoreTimeValue = coreTimeValue;
  }

  /**
   * Returns the corresponding internal instance of this object.
   *
   * @return internal object
   */
  public CoreTimeValue getInternal() {
    return mCoreTimeValue;
  }

}
