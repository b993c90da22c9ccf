package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreTimeExtent;
import com.esri.arcgisruntime.internal.util.DateConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;

/**
 * A time extent representation with start time and end time fields.
 */
public final class TimeExtent {

  /**
   * Min time instance as a Calendar.
   */
  public static final Calendar MIN_CALENDAR = DateConverter.toCalendar(Long.MIN_VALUE);

  /**
   * Max time instance as a Calendar.
   */
  public static final Calendar MAX_CALENDAR = DateConverter.toCalendar(Long.MAX_VALUE);

  /**
   * This is the one source of truth. mStart and mEnd only cache Calendar views of it.
   */
  private final CoreTimeExtent mCoreTimeExtent;

  /**
   * These are null when the instance comes from createFromInternal. The getters fill them from the
   * core the first time they are asked.
   */
  private Calendar mStart;
  private Calendar mEnd;

  /**
   * Creates an instance with a single time instant.
   * 
   * @param timeInstant time instant
   */
  public TimeExtent(Calendar timeInstant) {
    // A single instant has its start equal to its end, so both fields hold the same Calendar
    // object.
    Preconditions.checkNotNull(timeInstant, "timeInstant");
    mCoreTimeExtent = new CoreTimeExtent(ValueConverter.fromCalendar(timeInstant));
    mStart = timeInstant;
    mEnd = timeInstant;
  }

  /**
   * Creates an instance with start and end fields.
   * 
   * @param start start time
   * @param end end time
   */
  public TimeExtent(Calendar start, Calendar end) {
    // Both ends are checked for null before conversion. No check is made here that start comes
    // before end.
    Preconditions.checkNotNull(start, "start");
    Preconditions.checkNotNull(end, "end");
    mCoreTimeExtent = new CoreTimeExtent(ValueConverter.fromCalendar(start), ValueConverter.fromCalendar(end));
    // The caller's own Calendar objects are kept and returned later, so changing them afterwards
    // changes what the getters return, but not the core extent.
    mStart = start;
    mEnd = end;
  }

  /**
   * Gets the end time.
   * 
   * @return end time
   */
  public Calendar getEndTime() {
    if (mEnd == null) {
      mEnd = ValueConverter.toCalendar(mCoreTimeExtent.getEndTime());
    }
    return mEnd;
  }

  /**
   * Gets the start time.
   * 
   * @return start time
   */
  public Calendar getStartTime() {
    if (mStart == null) {
      mStart = ValueConverter.toCalendar(mCoreTimeExtent.getStartTime());
    }
    return mStart;
  }

  /**
   * Creates an instance of this class from its internal counterpart.
   *
   * @param internal core instance from which to create the new instance
   * @return a new instance of this class, or null if the provided source is null
   */
  public static TimeExtent createFromInternal(CoreTimeExtent internal) {
    return internal != null ? new TimeExtent(internal) : null;
  }

  /**
   * Leaves both cached fields null, so the getters read from the core lazily.
   */
  private TimeExtent(CoreTimeExtent coreTimeExtent) {
    mCoreTimeExtent = coreTimeExtent;
  }

  /**
   * Returns the corresponding internal instance of this object.
   *
   * @return internal object
   */
  public CoreTimeExtent getInternal() {
    return mCoreTimeExtent;
  }

}
