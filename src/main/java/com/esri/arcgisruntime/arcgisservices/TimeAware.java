package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;

/**
 * Contract for objects whose data can be filtered by time. The time interval and time offset are
 * both expressed as TimeValue. Full time extent changes are reported through
 * FullTimeExtentChangedListener.
 */
public interface TimeAware {

  /**
   * Returns true if time filtering is supported.
   */
  public boolean isTimeFilteringSupported();

  /**
   * Enables or disables time filtering.
   */
  public void setIsTimeFilteringEnabled(boolean enabled);

  /**
   * Returns true if time filtering is enabled.
   */
  public boolean isTimeFilteringEnabled();

  /**
   * Returns the full time extent.
   */
  public TimeExtent getFullTimeExtent();

  /**
   * The time step interval parameter specifies the time interval used when stepping forward and
   * backwards through the data.
   *
   * @see TimeUnit
   */
  public TimeValue getTimeInterval();

  /**
   * Sets the time offset.
   */
  public void setTimeOffset(TimeValue timeValue);

  /**
   * Returns the time offset.
   */
  public TimeValue getTimeOffset();

  /**
   * Adds a listener that will be notified when the full time extent changes.
   */
  public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener);

  /**
   * Removes the provided listener from the time aware's listeners.
   */
  public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener);
}
