package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreDirectionEvent;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;
import java.util.List;

/**
 * An event that occurs along a route, with its messages, text, location and estimated arrival time.
 */
public final class DirectionEvent {

  private Calendar mEstimatedArrivalTime;

  private List<DirectionMessage> mEventStrings;

  private Point mGeometry;

  private final CoreDirectionEvent mCoreDirectionEvent;

  public static DirectionEvent createFromInternal(CoreDirectionEvent coreDirectionEvent) {
    // A null core object gives null, not a wrapper.
    return (coreDirectionEvent != null) ? new DirectionEvent(coreDirectionEvent) : null;
  }

  // private constructor to prevent instantiation (public factory method createFromInternal)
  private DirectionEvent(CoreDirectionEvent coreDirectionEvent) {
    mCoreDirectionEvent = coreDirectionEvent;
  }

  /**
   * Gets the estimated arrival time of the direction event.
   *
   * @return the estimated arrival time
   */
  public Calendar getEstimatedArrivalTime() {
    // If the core returns null, nothing is cached and the next call asks the core again.
    if (mEstimatedArrivalTime == null) {
      CoreDateTime arrivalTime = mCoreDirectionEvent.getEstimatedArrivalTime();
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
   * Gets the arrival time shift of the direction event.
   *
   * @return the arrival time shift
   */
  public double getEstimatedArrivalTimeShift() {
    return mCoreDirectionEvent.getEstimatedArrivalTimeShift();
  }

  /**
   * Gets the messages of the direction event.
   *
   * @return a list of messages
   */
  public List<DirectionMessage> getEventMessages() {
    if (mEventStrings == null) {
      // The list is built once and the same instance is returned on every later call.
      mEventStrings =  ListConverter.toList(mCoreDirectionEvent.getEventMessages());
    }
    return mEventStrings;
  }

  /**
   * Gets the text of the direction event.
   *
   * @return the event text
   */
  public String getEventText() {
    return mCoreDirectionEvent.getEventText();
  }

  /**
   * Gets the point geometry of the direction event.
   *
   * @return the event point geometry
   */
  public Point getGeometry() {
    if (mGeometry == null) {
      // The geometry is cached on first call. A null result is not remembered and is retried on
      // the next call.
      mGeometry = Point.createFromInternal(mCoreDirectionEvent.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Cache fields above are not refreshed from this object after their first build.
   */
  public CoreDirectionEvent getInternal() {
    return mCoreDirectionEvent;
  }
}
