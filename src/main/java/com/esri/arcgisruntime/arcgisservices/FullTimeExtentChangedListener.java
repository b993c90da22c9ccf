package com.esri.arcgisruntime.arcgisservices;

/**
 * Interested listeners can be notified when the full time extent of a {@link TimeAware} object
 * changes.
 */
public interface FullTimeExtentChangedListener {
  /**
   * Called when the full time extent of the time aware object has changed.
   *
   * @param event event arguments holding the time aware object
   */
  public void fullTimeExtentChanged(FullTimeExtentChangedEvent event);
}
