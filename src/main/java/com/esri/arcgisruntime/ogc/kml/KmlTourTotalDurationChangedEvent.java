package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * An event that is raised when the total duration of a {@link KmlTourController} changes.
 */
public final class KmlTourTotalDurationChangedEvent extends EventObject {

  /**
   * The source of this event is the {@link KmlTourController} that raises KmlTourTotalDurationChangedEvent objects.
   */
  private final KmlTourController mEventSource;

  private final double mTotalDuration;

  private static final long serialVersionUID = 1L;


  /**
   * Constructs a new {@code KmlTourTotalDurationChangedEvent} whose source is given by {@code eventSource},
   * and whose total duration is determined by {@code totalDuration}.
   *
   * @param eventSource   The {@link KmlTourController} which is reporting the total duration changed event.
   * @param totalDuration The new total duration of the KmlTour.
   */
  public KmlTourTotalDurationChangedEvent(KmlTourController eventSource, double totalDuration) {
    // A null controller throws IllegalArgumentException from EventObject.
    super(eventSource);
    mEventSource = eventSource;
    // A snapshot of the duration when raised, not a live value.
    mTotalDuration = totalDuration;
  }

  /**
   * The source of this event is the {@link KmlTourController} that raised KmlTourTotalDurationChangedEvent objects.
   */
  @Override
  public KmlTourController getSource() {

    return mEventSource;
  }

  /**
   * Gets the total duration at the time the event occurred.
   *
   * @return Tour's total duration
   */
  public double getTotalDuration() {
    return mTotalDuration;
  }


}
