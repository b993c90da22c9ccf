package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreDirectionManeuver;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;
import java.util.List;

/**
 * A single maneuver of a route, with its direction text, messages, events, geometry and timing.
 */
public final class DirectionManeuver {

  private Calendar mEstimatedArrivalTime;

  private List<DirectionEvent> mDirectionEvents;

  private List<DirectionMessage> mManeuverStrings;

  private Geometry mGeometry;

  private final CoreDirectionManeuver mCoreDirectionManeuver;

  public static DirectionManeuver createFromInternal(CoreDirectionManeuver coreDirectionManeuver) {
    // A null core object gives null, not a wrapper.
    return (coreDirectionManeuver != null) ? new DirectionManeuver(coreDirectionManeuver) : null;
  }

  // private constructor to prevent instantiation (public factory method createFromInternal)
  private DirectionManeuver(CoreDirectionManeuver coreDirectionManeuver) {
    mCoreDirectionManeuver = coreDirectionManeuver;
  }

  /**
   * Gets the direction text describing the maneuver.
   *
   * @return direction text
   */
  public String getDirectionText() {
    return mCoreDirectionManeuver.getDirectionText();
  }

  /**
   * Gets the list of direction events associated with the direction maneuver.
   *
   * @return list of direction events
   */
  public List<DirectionEvent> getDirectionEvents() {
    // The list is built on first call and reused afterwards.
    if (mDirectionEvents == null) {
      mDirectionEvents = ListConverter.toList(mCoreDirectionManeuver.getDirectionEvents());
    }
    return mDirectionEvents;
  }

  /**
   * Gets the estimated arrival time for the {@linkplain DirectionManeuver}.
   *
   * @return the estimated arrival time
   */
  public Calendar getEstimatedArrivalTime() {
    // If the core returns null, nothing is cached and the next call asks the core again.
    if (mEstimatedArrivalTime == null) {
      CoreDateTime arrivalTime = mCoreDirectionManeuver.getEstimatedArrivalTime();
      if (arrivalTime != null) {
        try {
          mEstimatedArrivalTime = ValueConverter.convert(arrivalTime);
        } finally {
          // This runs in finally, so it happens even if the conversion above throws.
          arrivalTime.dispose();
        }
      }
    }
    return mEstimatedArrivalTime;
  }

  /**
   * Gets the estimated arrival time shift of the maneuver.
   *
   * @return the estimated arrival time shift
   */
  public double getEstimatedArrivalTimeShift() {
    // Not cached, so each call reads from the core object.
    return mCoreDirectionManeuver.getEstimatedArrivalTimeShift();
  }

  /**
   * Gets the geometry describing the maneuver.
   *
   * @return geometry to describe the maneuver
   */
  public Geometry getGeometry() {
    if (mGeometry == null) {
      // The geometry is cached on first call. A null result is retried on the next call.
      mGeometry = ValueConverter.convert(mCoreDirectionManeuver.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Gets the messages of the {@linkplain DirectionManeuver}.
   *
   * @return a list of {@linkplain DirectionMessage}
   */
  public List<DirectionMessage> getManeuverMessages() {
    if (mManeuverStrings == null) {
      // The list is built once and reused, like the direction events.
      mManeuverStrings = ListConverter.toList(mCoreDirectionManeuver.getManeuverMessages());
    }
    return mManeuverStrings;
  }

  /**
   * Gets the type of the direction maneuver.
   *
   * @return type of maneuver
   */
  public DirectionManeuverType getManeuverType() {
    return ValueConverter.convert(mCoreDirectionManeuver.getManeuverType());
  }

  /**
   * Gets the level at the start of the maneuver.
   *
   * @return the starting level
   */
  public int getFromLevel() {
    // The level values are read from the core on every call and not cached.
    return mCoreDirectionManeuver.getFromLevel();
  }

  /**
   * Gets the level at the end of the maneuver.
   *
   * @return the ending level
   */
  public int getToLevel() {
    return mCoreDirectionManeuver.getToLevel();
  }

  /**
   * Gets the length of the maneuver.
   *
   * @return length of the direction maneuver
   */
  public double getLength() {
    return mCoreDirectionManeuver.getLength();
  }

  /**
   * Gets the duration of the maneuver.
   *
   * @return duration of the direction maneuver
   */
  public double getDuration() {
    return mCoreDirectionManeuver.getDuration();
  }

  /**
   * Cache fields above are not refreshed from this object after their first build.
   */
  public CoreDirectionManeuver getInternal() {
    return mCoreDirectionManeuver;
  }
}
