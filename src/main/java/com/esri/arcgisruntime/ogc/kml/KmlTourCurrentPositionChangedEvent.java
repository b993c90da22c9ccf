package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * An event that is raised when the current position of a {@link KmlTourController} changes.
 */
public final class KmlTourCurrentPositionChangedEvent extends EventObject {

  /**
   * The source of this event is the {@link KmlTourController} that raises KmlTourCurrentPositionChangedEvent objects.
   */
  private final KmlTourController mEventSource;

  private final double mCurrentPosition;

  private static final long serialVersionUID = 1L;

  /**
   * Constructs a new {@code KmlTourCurrentPositionChangedEvent} whose source is given by {@code eventSource},
   * and whose current position is determined by {@code currentPosition}.
   *
   * @param eventSource     The {@link KmlTourController} which is reporting the current position changed event.
   * @param currentPosition The current position.
   */
  public KmlTourCurrentPositionChangedEvent(KmlTourController eventSource, double currentPosition) {
    // EventObject rejects a null source, so a null controller throws here.
    super(eventSource);
    // Kept typed so getSource returns the controller without a cast.
    mEventSource = eventSource;
    // Captures the position at event creation; later playback does not change it.
    mCurrentPosition = currentPosition;
  }

  /**
   * The source of this event is the {@link KmlTourController} that raised KmlTourCurrentPositionChangedEvent objects.
   */
  @Override
  public KmlTourController getSource() {

    return mEventSource;
  }

  /**
   * Gets the {@link KmlTourController}'s current position at the time the event occurred.
   *
   * @return Tour's current position
   */
  public double getCurrentPosition() {
    return mCurrentPosition;
  }

}
