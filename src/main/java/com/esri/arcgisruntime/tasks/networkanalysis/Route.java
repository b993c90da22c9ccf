package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreRoute;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;
import java.util.List;

/**
 * A route as computed by the network solver.
 */
public final class Route {
  
  /**
   * Converted from the core list on first access and reused, so later calls return the same list.
   */
  private List<Stop> mStops;
  private List<DirectionManeuver> mDirectionManeuvers;
  private Calendar mStartTime;
  private Calendar mEndTime;
  private Polyline mRouteGeometry;
  private final CoreRoute mCoreRoute;

  /**
   * Get a repackaged object.
   * @hide
   */
  public static Route createFromInternal(CoreRoute object) {
    return object != null ? new Route(object) : null;
  }

  /**
   * Constructor for repackaged objects.
   */
  private Route(CoreRoute object) {
    mCoreRoute = object;
  }
  
  /**
   * Get the route geometry for routes as a Polyline geometry.
   * 
   * @return the route geometry.
   */
  public Polyline getRouteGeometry() {
    // Converted once; later calls return the cached polyline.
    if (mRouteGeometry == null) {
      mRouteGeometry = Polyline.createFromInternal(mCoreRoute.getRouteGeometry());
    }
    return mRouteGeometry;
  }
  
  /**
   * Get the route name.
   * 
   * @return the route name.
   */
  public String getRouteName() {
    return mCoreRoute.getRouteName();
  }
  
  /**
   *  Get the route stops.
   *  
   * @return the stops, as a list.
   */
  public List<Stop> getStops() {
    if (mStops == null) {
      mStops = ListConverter.toList(mCoreRoute.getStops());
    }
    return mStops;
  }
  
  /**
   * Get the named cost.
   * 
   * @param attributeName must not be null.
   * @return the cost for the named attribute.
   */
  public double getCost(String attributeName) {
    // Rejects a null name here before it reaches the core object.
    Preconditions.checkNotNull(attributeName, "attributeName");
    return mCoreRoute.getCost(attributeName);
  }

  /**
   * Get the route travel time.
   * 
   * @return the travel time.
   */
  public double getTravelTime() {
    return mCoreRoute.getTravelTime();
  }
  
  /**
   * Get the route total time.
   * 
   * @return the total time.
   */
  public double getTotalTime() {
    return mCoreRoute.getTotalTime();
  }
  
  /**
   * Get the route wait time.
   * 
   * @return the wait time.
   */
  public double getWaitTime() {
    return mCoreRoute.getWaitTime();
  }

  /**
   * Get the violation time.
   * 
   * @return the violation time.
   */
  public double getViolationTime() {
    return mCoreRoute.getViolationTime();
  }
  
  /**
   * Get the route start time. 
   * 
   * @return the start time for the route.
   */
  public Calendar getStartTime() {
    // A route with no start time leaves the cache null, so each call asks the core object again.
    if (mStartTime == null) {
        CoreDateTime dateTime = mCoreRoute.getStartTime();
        if (dateTime != null) {
          try {
              mStartTime = ValueConverter.toCalendar(dateTime);
          }
          finally {
            // The native date is released in finally so it is freed even if the conversion throws;
            // only the converted Calendar is kept.
            dateTime.dispose();
          }
        }
    }
    return mStartTime;
  }

  /**
   * Get the route start time shift.
   * 
   * @return the start time shift.
   */
  public double getStartTimeShift() {
    return mCoreRoute.getStartTimeShift();
  }

  /**
   * Get the route end time.
   * 
   * @return the end time.
   */
  public Calendar getEndTime() {
    // Same pattern as getStartTime: convert once, always release the native date.
    if (mEndTime == null) {
      CoreDateTime dateTime = mCoreRoute.getEndTime();
      if (dateTime != null) {
        try {
            mEndTime = ValueConverter.toCalendar(dateTime);
        }
        finally {
          // Released even when toCalendar fails, so the native object is not left behind.
          dateTime.dispose();
        }
      }
    }
    return mEndTime;
  }

  /**
   * Get the route end time shift.
   * 
   * @return the end time shift.
   */
  public double getEndTimeShift() {
    return mCoreRoute.getEndTimeShift();
  }

  /**
   * Get the route total length.
   * 
   * @return the total length.
   */
  public double getTotalLength() {
    return mCoreRoute.getTotalLength();
  } 
  
  /**
   * Get the direction maneuvers. 
   * 
   * @return a list of direction maneuvers.
   */
  public List<DirectionManeuver> getDirectionManeuvers() {
    if (mDirectionManeuvers == null) {
      // Converted once and cached like the stops list.
      mDirectionManeuvers = ListConverter.toList(mCoreRoute.getDirectionManeuvers());
    }
    return mDirectionManeuvers;
  }

  /**
   * @hide
   */
  public CoreRoute getInternal() {
    return mCoreRoute;
  }
}
