package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreServiceTimeInfo;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;

/**
 * Time settings of a service. Interval, unit, reference and extent are cached once non-null; the
 * other getters read through each call.
 */
public class ServiceTimeInfo {

  private final CoreServiceTimeInfo mCoreServiceTimeInfo;

  private TimeValue mDefaultInterval;
  private TimeUnit mTimeUnit;
  private TimeReference mTimeReference;
  private TimeExtent mTimeExtent;

  public static ServiceTimeInfo createFromInternal(CoreServiceTimeInfo coreServiceTimeInfo) {
    return coreServiceTimeInfo != null ? new ServiceTimeInfo(coreServiceTimeInfo) : null;
  }

  private ServiceTimeInfo(CoreServiceTimeInfo coreServiceTimeInfo) {
    mCoreServiceTimeInfo = coreServiceTimeInfo;
  }

  /**
   * Returns the default time interval for the service.
   *
   * @return default time interval
   * @deprecated This method has been deprecated.
   */
  @Deprecated
  public int getDefaultTimeInterval() {
    // Deprecated int form; getDefaultInterval gives the interval as a TimeValue.
    return mCoreServiceTimeInfo.getDefaultTimeInterval();
  }

  /**
   * Gets the default time interval for the service.
   *
   * @return the default time interval
   */
  public TimeValue getDefaultInterval() {
    // Kept only once non-null; a null result leaves the field empty, so the core object is asked
    // again next time.
    if (mDefaultInterval == null) {
      mDefaultInterval = TimeValue.createFromInternal(mCoreServiceTimeInfo.getDefaultInterval());
    }
    return mDefaultInterval;
  }

  /**
   * Returns the default time units for the time interval for the service.
   *
   * @return the default time interval unit
   * @deprecated This method has been deprecated.
   */
  @Deprecated
  public TimeUnit getDefaultTimeIntervalUnit() {
    // Also cached although it is a converted enum; a null conversion is retried on later calls.
    if (mTimeUnit == null) {
      mTimeUnit = ValueConverter.convert(mCoreServiceTimeInfo.getDefaultTimeIntervalUnit());
    }
    return mTimeUnit;
  }

  /**
   * Retrieves the default time window for the service.
   *
   * @return the default time window
   */
  public int getDefaultTimeWindow() {
    // Plain int from the core object, read on every call.
    return mCoreServiceTimeInfo.getDefaultTimeWindow();
  }

  /**
   * Identifies whether the dataset contains live data or not.
   *
   * @return true if the dataset contains live data, false otherwise
   */
  public boolean hasLiveData() {
    return mCoreServiceTimeInfo.hasLiveData();
  }

  /**
   * Returns the reference of time used for time data for the service.
   *
   * @return the reference of time used for time data for the service
   */
  public TimeReference getTimeReference() {
    if (mTimeReference == null) {
      // Same caching rule as getDefaultInterval.
      mTimeReference = TimeReference.createFromInternal(mCoreServiceTimeInfo.getTimeReference());
    }
    return mTimeReference;
  }

  /**
   * Returns the time relation of the time extent field for the service.
   *
   * @return the time relation
   */
  public TimeRelation getTimeRelation() {
    // Not cached, unlike getTimeReference and getTimeExtent.
    return ValueConverter.convert(mCoreServiceTimeInfo.getTimeRelation());
  }

  /**
   * Retrieves the time extent for the service
   *
   * @return the time extent
   */
  public TimeExtent getTimeExtent() {
    if (mTimeExtent == null) {
      // Same caching rule as getDefaultInterval.
      mTimeExtent = TimeExtent.createFromInternal(mCoreServiceTimeInfo.getTimeExtent());
    }
    return mTimeExtent;
  }

  public CoreServiceTimeInfo getInternal() {
    return mCoreServiceTimeInfo;
  }

  /**
   * Illustrates the time relation of the time extent field for the service.
   */
  public enum TimeRelation {
    /**
     * Values getTimeRelation converts the core relation into.
     */
    OVERLAPS,
    AFTER_START_OVERLAPS_END,
    OVERLAPS_START_WITHIN_END,
    UNKNOWN
  }

}
