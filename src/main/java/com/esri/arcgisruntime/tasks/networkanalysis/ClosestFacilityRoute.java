package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityRoute;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;
import java.util.List;

/**
 * Contains total times, distances, directions, and other information about a route resulting from a closest
 * facility analysis.
 */
public final class ClosestFacilityRoute {

  /**
   * Read-only wrapper: there are no setters, so each cached field below, once filled, stays the
   * same for the life of this object.
   */
  private final CoreClosestFacilityRoute mCoreClosestFacilityRoute;

  private Polyline mRouteGeometry;

  private Calendar mStartTime;

  private Calendar mEndTime;

  private List<DirectionManeuver> mDirectionManeuvers;

  /**
   * Create an instance of ClosestFacilityRoute from an internal Core API representation.
   * This is for internal API use only and should not be exposed to the public API.
   */
  public static ClosestFacilityRoute createFromInternal(CoreClosestFacilityRoute closestFacilityRoute) {
    // Returns null for null input, and so does getRoute in the result class.
    return closestFacilityRoute != null ? new ClosestFacilityRoute(closestFacilityRoute) : null;
  }

  private ClosestFacilityRoute(CoreClosestFacilityRoute closestFacilityRoute) {
    mCoreClosestFacilityRoute = closestFacilityRoute;
  }

  /**
   * Gets the polyline representation of the route.
   *
   * @return route geometry
   */
  public Polyline getRouteGeometry() {

    // retrieve the geometry from the internal representation if required
    if (mRouteGeometry == null) {
      // Converted once and kept; later calls return the same Polyline instance.
      mRouteGeometry = Polyline.createFromInternal(mCoreClosestFacilityRoute.getRouteGeometry());
    }

    return mRouteGeometry;
  }

  /**
   * Gets the travel time of the route.
   *
   * @return travel time
   */
  public double getTravelTime() {
    return mCoreClosestFacilityRoute.getTravelTime();
  }

  /**
   * Gets the total time of the route.
   *
   * @return total time
   */
  public double getTotalTime() {
    return mCoreClosestFacilityRoute.getTotalTime();
  }

  /**
   * Gets the time at which the route begins.
   *
   * @return start time
   */
  public Calendar getStartTime() {

    // get the start time if required
    if (mStartTime == null) {

      // get the internal representation
      CoreDateTime coreStartTime = mCoreClosestFacilityRoute.getStartTime();
      // A null core start time leaves the cache empty, so the core object is queried again on
      // every call.
      if (coreStartTime != null) {
        try {
          // convert the time to a calendar
          mStartTime = ValueConverter.fromCore(coreStartTime);
        } finally {
          // The temporary core DateTime is released even if conversion throws; only the Calendar
          // is kept.
          coreStartTime.dispose();
        }
      }
    }

    return mStartTime;
  }

  /**
   * Gets the start time shift of the route.
   *
   * @return start time shift
   */
  public double getStartTimeShift() {
    return mCoreClosestFacilityRoute.getStartTimeShift();
  }

  /**
   * Gets the time at which the route ends.
   *
   * @return end time
   */
  public Calendar getEndTime() {

    // get the end time if required
    if (mEndTime == null) {

      // get the internal representation
      CoreDateTime coreEndTime = mCoreClosestFacilityRoute.getEndTime();
      // Same lazy pattern as the start time: nothing is cached when the core end time is null.
      if (coreEndTime != null) {
        try {
          // convert the time to a calendar
          mEndTime = ValueConverter.fromCore(coreEndTime);
        } finally {
          // The temporary core DateTime is released even if conversion throws.
          coreEndTime.dispose();
        }
      }
    }

    return mEndTime;
  }

  /**
   * Gets the end time shift of the route.
   *
   * @return end time shift
   */
  public double getEndTimeShift() {
    return mCoreClosestFacilityRoute.getEndTimeShift();
  }

  /**
   * Gets the total length of the route.
   *
   * @return total length
   */
  public double getTotalLength() {
    return mCoreClosestFacilityRoute.getTotalLength();
  }

  /**
   * Gets the type of curb approach at the start of the route.
   *
   * @return departure curb approach
   */
  public CurbApproach getDepartureCurbApproach() {
    return ValueConverter.fromCore(mCoreClosestFacilityRoute.getDepartureCurbApproach());
  }

  /**
   * Gets the type of curb approach at the end of the route.
   *
   * @return arrival curb approach
   */
  public CurbApproach getArrivalCurbApproach() {
    return ValueConverter.fromCore(mCoreClosestFacilityRoute.getArrivalCurbApproach());
  }

  /**
   * Gets the list of route directions.
   *
   * @return directions
   * @see ClosestFacilityParameters#setReturnDirections(boolean)
   */
  public List<DirectionManeuver> getDirectionManeuvers() {

    // retrieve the direction maneuvers from the internal representation if required
    if (mDirectionManeuvers == null) {
      // Converted once and kept; the list depends on directions having been requested in the
      // parameters.
      mDirectionManeuvers = ListConverter.toList(mCoreClosestFacilityRoute.getDirectionManeuvers());
    }

    return mDirectionManeuvers;
  }

  /**
   * Gets the costs associated with traversing the route for an attribute.
   *
   * @param name network attribute name
   * @return cost for the attribute name
   */
  public double getCost(String name) {
    // Null names are rejected before the call crosses to the core object; the cost is read again
    // on each call and never cached.
    Preconditions.checkNotNull(name, "attributeName");
    return mCoreClosestFacilityRoute.getCost(name);
  }

  /**
   * Gets the internal.
   *
   * @return internal
   */
  public CoreClosestFacilityRoute getInternal() {
    return mCoreClosestFacilityRoute;
  }
}
