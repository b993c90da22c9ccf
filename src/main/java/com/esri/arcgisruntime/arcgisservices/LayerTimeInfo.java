package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreLayerTimeInfo;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;

/**
 * Wraps a CoreLayerTimeInfo. The interval, time reference and extent wrappers are cached after
 * first use; the other getters read through on every call.
 */
public final class LayerTimeInfo {

  private final CoreLayerTimeInfo mCoreLayerTimeInfo;

  private TimeValue mInterval;
  private TimeReference mTimeReference;
  private TimeExtent mTimeExtent;

  public static LayerTimeInfo createFromInternal(CoreLayerTimeInfo coreLayerTimeInfo) {
    return coreLayerTimeInfo != null ? new LayerTimeInfo(coreLayerTimeInfo) : null;
  }

  private LayerTimeInfo(CoreLayerTimeInfo coreLayerTimeInfo) {
    mCoreLayerTimeInfo = coreLayerTimeInfo;
  }

  /**
   * Gets the endTimeField of the LayerTimeInfo object
   *
   * @return endTimeField
   */
  public String getEndTimeField() {
    return mCoreLayerTimeInfo.getEndTimeField();
  }

  /**
   * Gets the hasLiveData field of the LayerTimeInfo
   *
   * @return true if the field has live data else false
   */
  public boolean hasLiveData() {
    return mCoreLayerTimeInfo.hasLiveData();
  }

  /**
   * Gets the startTimeField of the LayerTimeInfo
   *
   * @return startTimeField
   */
  public String getStartTimeField() {
    return mCoreLayerTimeInfo.getStartTimeField();
  }

  /**
   * Gets the time interval for the LayerTimeInfo
   *
   * @return time interval
   * @deprecated This method has been deprecated.
   */
  @Deprecated
  public long getTimeInterval() {
    // Deprecated long form; getInterval gives the interval as a TimeValue.
    return mCoreLayerTimeInfo.getTimeInterval();
  }

  /**
   * Gets the interval of the LayerTimeInfo.
   *
   * @return interval
   */
  public TimeValue getInterval() {
    // Kept only once non-null; a null result leaves the field empty, so the core object is asked
    // again on the next call.
    if (mInterval == null) {
      mInterval = TimeValue.createFromInternal(mCoreLayerTimeInfo.getInterval());
    }
    return mInterval;
  }

  /**
   * Gets name of the trackIdField for service
   *
   * @return name of the trackIdField
   */
  public String getTrackIdField() {
    return mCoreLayerTimeInfo.getTrackIdField();
  }

  /**
   * Gets the timeReference for the LayerTimeInfo
   *
   * @return timeReference
   */
  public TimeReference getTimeReference() {
    if (mTimeReference == null) {
      // Same caching rule as getInterval.
      mTimeReference = TimeReference.createFromInternal(mCoreLayerTimeInfo.getTimeReference());
    }
    return mTimeReference;
  }

  /**
   * Gets the timeUnit for the LayerTimeInfo
   *
   * @return timeUnit
   * @deprecated This method has been deprecated.
   */
  @Deprecated
  public TimeUnit getTimeUnit() {
    // Deprecated and not cached, unlike the newer getters.
    return ValueConverter.convert(mCoreLayerTimeInfo.getTimeUnit());
  }

  /**
   * Gets the timeExtent for the LayerTimeInfo
   *
   * @return timeExtent
   */
  public TimeExtent getTimeExtent() {
    if (mTimeExtent == null) {
      // Same caching rule as getInterval.
      mTimeExtent = TimeExtent.createFromInternal(mCoreLayerTimeInfo.getTimeExtent());
    }
    return mTimeExtent;
  }

  public CoreLayerTimeInfo getInternal() {
    return mCoreLayerTimeInfo;
  }

}
