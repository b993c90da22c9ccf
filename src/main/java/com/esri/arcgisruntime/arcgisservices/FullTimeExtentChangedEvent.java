package com.esri.arcgisruntime.arcgisservices;

import java.util.EventObject;

/**
 * <p>
 * Represents the event args for when the full time extent of a {@link TimeAware} object changes.
 * </p>
 *
 * @see TimeAware
 */
public final class FullTimeExtentChangedEvent extends EventObject {

  private final TimeAware mTimeAware;

  /**
   * Constructs a new FullTimeExtentChangedEvent.
   *
   * @param timeAware the source which represents the time aware object
   */
  public FullTimeExtentChangedEvent(TimeAware timeAware) {
    // EventObject throws IllegalArgumentException for a null source, so a null timeAware fails
    // here.
    super(timeAware);
    // Kept under its own type so getSource can return TimeAware without a cast.
    mTimeAware = timeAware;
  }

  /**
   * @see java.util.EventObject#getSource()
   * @return timeAware
   */
  @Override
  public TimeAware getSource() {
    // Narrows the return type of EventObject.getSource; it returns the same object passed to the
    // constructor.
    return mTimeAware;
  }

}
