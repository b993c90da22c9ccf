package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreStop;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;

/**
 * Represents a stop in a network analysis.
 */
public final class Stop {

  /**
   * Options for the stop's type.
   */
  public enum Type {

    /**
     * A regular stop.
     */
    STOP,

    /**
     * A waypoint.
     */
    WAYPOINT,

    /**
     * A rest break.
     */
    REST_BREAK
  }

  /**
   * Cached wrappers and converted values. Those with setters are refreshed by the setter; the rest
   * are filled once from the native stop.
   */
  private NetworkLocation mNetworkLocation;
  private Calendar mArrivalTime;
  private Calendar mDepartureTime;
  private Calendar mTimeWindowStart;
  private Calendar mTimeWindowEnd;
  private Point mGeometry;

  private final CoreStop mCoreStop;

  /**
   * Constructs a stop object from a point.
   *
   * @param geometry the geometry to initialize the stop
   */
  public Stop(Point geometry) {
    // The caller's Point is cached so getGeometry returns that same instance without converting
    // back from the native geometry.
    this(createCoreStop(geometry));
    mGeometry = geometry;
  }

  /**
   * Creates a stop object from an internal stop.
   *
   * @param coreStop internal stop
   * @return the stop object, or null if coreStop is null
   */
  public static Stop createFromInternal(CoreStop coreStop) {
    return coreStop != null ? new Stop(coreStop) : null;
  }

  private Stop(CoreStop coreStop) {
    mCoreStop = coreStop;
  }

  /**
   * The stop's name.
   *
   * @return value or null
   */
  public String getName() {
    return mCoreStop.getName();
  }

  /**
   * The stop's name.
   *
   * @param name the new name
   */
  public void setName(String name) {
    mCoreStop.setName(name);
  }

  /**
   * The stop's type.
   *
   * @return current value
   */
  public Type getType() {
    return ValueConverter.convert(mCoreStop.getStopType());
  }

  /**
   * The stop's type.
   *
   * @param type new value
   */
  public void setType(Type type) {
    // Null is rejected before enum conversion, so a null type never reaches the native stop.
    Preconditions.checkNotNull(type, "type");
    mCoreStop.setStopType(ValueConverter.convert(type));
  }

  /**
   * The user-assigned name for the route to which the stop is assigned.
   *
   * @return value or null
   */
  public String getRouteName() {
    return mCoreStop.getRouteName();
  }

  /**
   * The user-assigned name for the route to which the stop is assigned.
   *
   * @param routeName new value or null
   */
  public void setRouteName(String routeName) {
    mCoreStop.setRouteName(routeName);
  }

  /**
   * The stop's curb approach behavior during a network analysis. This parameter value indicates which direction it
   * is acceptable to arrive at a stopping location and, if relevant, depart for the next stop.
   *
   * @return current value
   */
  public CurbApproach getCurbApproach() {
    return ValueConverter.convert(mCoreStop.getCurbApproach());
  }

  /**
   * The stop's curb approach behavior during a network analysis. This parameter value indicates which direction it
   * is acceptable to arrive at a stopping location and, if relevant, depart for the next stop.
   *
   * @param curbApproach new value
   */
  public void setCurbApproach(CurbApproach curbApproach) {
    Preconditions.checkNotNull(curbApproach, "curbApproach");
    mCoreStop.setCurbApproach(ValueConverter.convert(curbApproach));
  }

  /**
   * The added cost for the specified cost attribute.
   *
   * @param costAttributeName name
   * @return current value
   */
  public double getAddedCost(String costAttributeName) {
    return mCoreStop.getAddedCost(costAttributeName);
  }

  /**
   * The added cost for the specified cost attribute.
   *
   * @param costAttributeName name
   * @param addedCost new value
   */
  public void setAddedCost(String costAttributeName, double addedCost) {
    mCoreStop.setAddedCost(costAttributeName, addedCost);
  }

  /**
   * The point location within a network feature where routing originates or terminates on the network.
   *
   * @return current value or null
   */
  public NetworkLocation getNetworkLocation() {
    if (mNetworkLocation == null) {
      // If the native stop has no network location the cache stays null and the native object is
      // queried again on the next call.
      mNetworkLocation = NetworkLocation.createFromInternal(mCoreStop.getNetworkLocation());
    }
    return mNetworkLocation;
  }

  /**
   * The point location within a network feature where routing originates or terminates on the network.
   *
   * @param networkLocation new value
   */
  public void setNetworkLocation(NetworkLocation networkLocation) {
    Preconditions.checkNotNull(networkLocation, "networkLocation");
    mCoreStop.setNetworkLocation(networkLocation.getInternal());
    // The cache is set only after the native call succeeds, so the two stay in step if that call
    // throws.
    mNetworkLocation = networkLocation;
  }

  /**
   * The distance from the stop to its network location.
   *
   * @return the distance
   */
  public double getDistanceToNetworkLocation() {
    return mCoreStop.getDistanceToNetworkLocation();
  }

  /**
   * @return the current bearing in degrees
   */
  public double getCurrentBearing() {
    return mCoreStop.getCurrentBearing();
  }

  /**
   * @param currentBearing the current bearing in degrees
   */
  public void setCurrentBearing(double currentBearing) {
    mCoreStop.setCurrentBearing(currentBearing);
  }

  /**
   * The tolerance applied to the current bearing.
   *
   * @return the current bearing tolerance
   */
  public double getCurrentBearingTolerance() {
    return mCoreStop.getCurrentBearingTolerance();
  }

  /**
   * The tolerance applied to the current bearing.
   *
   * @param currentBearingTolerance new value
   */
  public void setCurrentBearingTolerance(double currentBearingTolerance) {
    mCoreStop.setCurrentBearingTolerance(currentBearingTolerance);
  }

  /**
   * Seconds difference between a location stamp and current system time.
   *
   * @return the navigation latency
   */
  public double getNavigationLatency() {
    return mCoreStop.getNavigationLatency();
  }

  /**
   * Seconds difference between a location stamp and current system time.
   *
   * @param navigationLatency the new navigation latency
   */
  public void setNavigationLatency(double navigationLatency) {
    mCoreStop.setNavigationLatency(navigationLatency);
  }

  /**
   * Current velocity of the navigator.
   *
   * @return the navigation speed
   */
  public double getNavigationSpeed() {
    return mCoreStop.getNavigationSpeed();
  }

  /**
   * Current velocity of the navigator.
   *
   * @param navigationSpeed the new navigation speed
   */
  public void setNavigationSpeed(double navigationSpeed) {
    mCoreStop.setNavigationSpeed(navigationSpeed);
  }

  /**
   * Indicates the curb approach direction used when the route arrives at a stop.
   */
  public CurbApproach getArrivalCurbApproach() {
    return ValueConverter.convert(mCoreStop.getArrivalCurbApproach());
  }

  /**
   * Indicates the curb approach direction used when the route departs from a stop.
   */
  public CurbApproach getDepartureCurbApproach() {
    return ValueConverter.convert(mCoreStop.getDepartureCurbApproach());
  }

  /**
   * The cumulative cost for the specified impedance attribute.
   *
   * @return cost value
   */
  public double getCumulativeCost(String impedanceAttributeName) {
    return mCoreStop.getCumulativeCost(impedanceAttributeName);
  }

  /**
   * The time at which the route arrives at the stop.
   *
   * @return the arrival time or null.
   */
  public Calendar getArrivalTime() {
    // Arrival and departure times are cached once read, so later changes on the native stop (for
    // example from re-solving) are not seen through this wrapper.
    if (mArrivalTime == null) {
      final CoreDateTime coreDateTime = mCoreStop.getArrivalTime();
      if (coreDateTime != null) {
        try {
          mArrivalTime = ValueConverter.toCalendar(coreDateTime);
        } finally {
          coreDateTime.dispose();
        }
      }
    }
    return mArrivalTime;
  }

  /**
   * The arrival time shift.
   */
  public double getArrivalTimeShift() {
    return mCoreStop.getArrivalTimeShift();
  }

  /**
   * The time at which the route leaves the stop.
   *
   * @return the departure time or null.
   */
  public Calendar getDepartureTime() {
    if (mDepartureTime == null) {
      final CoreDateTime coreDateTime = mCoreStop.getDepartureTime();
      if (coreDateTime != null) {
        try {
          mDepartureTime = ValueConverter.toCalendar(coreDateTime);
        } finally {
          coreDateTime.dispose();
        }
      }
    }
    return mDepartureTime;
  }

  /**
   * The departure time shift.
   */
  public double getDepartureTimeShift() {
    return mCoreStop.getDepartureTimeShift();
  }

  /**
   * The earliest point in time at which the route can arrive at the stop.
   *
   * @return the start or null
   */
  public Calendar getTimeWindowStart() {
    if (mTimeWindowStart == null) {
      final CoreDateTime coreDateTime = mCoreStop.getTimeWindowStart();
      if (coreDateTime != null) {
        try {
          mTimeWindowStart = ValueConverter.toCalendar(coreDateTime);
        } finally {
          coreDateTime.dispose();
        }
      }
    }
    return mTimeWindowStart;
  }

  /**
   * The earliest point in time at which the route can arrive at the stop.
   *
   * @param timeWindowStart the new start time or null
   */
  public void setTimeWindowStart(Calendar timeWindowStart) {
    if (timeWindowStart != null) {
      // The Calendar is converted using epoch milliseconds only. The temporary native date is
      // disposed after the call, so the native stop must not rely on holding that object.
      final CoreDateTime coreDateTime = CoreDateTime.fromUnixMilliseconds(timeWindowStart.getTimeInMillis());
      try {
        mCoreStop.setTimeWindowStart(coreDateTime);
      } finally {
        coreDateTime.dispose();
      }
    } else {
      // The cast selects the CoreDateTime overload so that null clears the native time window
      // start.
      mCoreStop.setTimeWindowStart((CoreDateTime)null);
    }
    // The caller's Calendar is cached as passed, so mutating it later changes what
    // getTimeWindowStart returns without updating the native stop.
    mTimeWindowStart = timeWindowStart;
  }

  /**
   * The latest point in time at which the route is allowed to arrive at the stop.
   *
   * @return the end or null
   */
  public Calendar getTimeWindowEnd() {
    if (mTimeWindowEnd == null) {
      final CoreDateTime coreDateTime = mCoreStop.getTimeWindowEnd();
      if (coreDateTime != null) {
        try {
          mTimeWindowEnd = ValueConverter.toCalendar(coreDateTime);
        } finally {
          coreDateTime.dispose();
        }
      }
    }
    return mTimeWindowEnd;
  }

  /**
   * The latest point in time at which the route is allowed to arrive at the stop.
   *
   * @param timeWindowEnd the new end time or null
   */
  public void setTimeWindowEnd(Calendar timeWindowEnd) {
    if (timeWindowEnd != null) {
      final CoreDateTime coreDateTime = CoreDateTime.fromUnixMilliseconds(timeWindowEnd.getTimeInMillis());
      try {
        mCoreStop.setTimeWindowEnd(coreDateTime);
      } finally {
        coreDateTime.dispose();
      }
    } else {
      mCoreStop.setTimeWindowEnd((CoreDateTime)null);
    }
    // Same caching as the start window: the end window holds the caller's instance, and null
    // clears the cache.
    mTimeWindowEnd = timeWindowEnd;
  }

  /**
   * The location status of the stop.
   */
  public LocationStatus getLocationStatus() {
    return ValueConverter.convert(mCoreStop.getLocationStatus());
  }

  /**
   * The location of the stop.
   *
   * @return the geometry value or null
   */
  public Point getGeometry() {
    if (mGeometry == null) {
      // a stop's geometry is always a point
      mGeometry = (Point)ValueConverter.toGeometry(mCoreStop.getGeometry());
    }
    return mGeometry;
  }

  /**
   * The location of the stop.
   *
   * @param geometry the geometry
   */
  public void setGeometry(Point geometry) {
    // The null check uses the label "location", which differs from the parameter name geometry.
    Preconditions.checkNotNull(geometry, "location");
    // The cache is assigned before the native call, so if setGeometry on the native stop throws,
    // getGeometry already returns the new point.
    mGeometry = geometry;
    mCoreStop.setGeometry(geometry.getInternal());
  }

  /**
   * The order of the stop within its sequence.
   */
  public int getSequence() {
    return mCoreStop.getSequence();
  }

  /**
   * An ID for the stop.
   *
   * @return the stop ID
   */
  public int getStopId() {
    return mCoreStop.getStopId();
  }

  /**
   * An ID for the stop.
   *
   * @param stopId the stop ID
   */
  public void setStopId(int stopId) {
    mCoreStop.setStopId(stopId);
  }

  /**
   * The violation time at this stop.
   *
   * @return the violation time
   */
  public double getViolationTime() {
    return mCoreStop.getViolationTime();
  }

  /**
   * The time spent waiting at this stop.
   *
   * @return the wait time
   */
  public double getWaitTime() {
    return mCoreStop.getWaitTime();
  }

  /**
   * Returns the internal coreStop.
   *
   * @return the internal coreStop.
   */
  public CoreStop getInternal() {
    return mCoreStop;
  }

  private static CoreStop createCoreStop(Point point) {
    // Null is checked here because this runs inside the this(...) call, before any constructor
    // body statement could check it.
    Preconditions.checkNotNull(point, "point");
    return new CoreStop(point.getInternal());
  }
}
