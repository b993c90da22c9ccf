package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaFacility;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Represents a network location that can be used during a service area analysis.
 */
public final class ServiceAreaFacility {

  private final CoreServiceAreaFacility mCoreServiceAreaFacility;
  private NetworkLocation mNetworkLocation;
  private List<Double> mImpedanceCutoffs;
  private Point mGeometry;

  /**
   * Constructs a ServiceAreaFacility with a given point.
   *
   * @param point a valid instance of Point
   */
  public ServiceAreaFacility(Point point) {
    // The null check runs in createCoreServiceAreaFacility before the private constructor, so a
    // null point fails before any core object exists.
    this(createCoreServiceAreaFacility(point));
    // Caching the given point lets getGeometry return this same instance instead of converting the
    // core geometry.
    mGeometry = point;
  }

  /**
   * Creates the wrapper instance around the internal service area facility.
   */
  public static ServiceAreaFacility createFromInternal(CoreServiceAreaFacility coreServiceAreaFacility) {
    // A null core object maps to a null wrapper rather than an exception; each call with a
    // non-null value builds a new wrapper.
    return coreServiceAreaFacility != null ? new ServiceAreaFacility(coreServiceAreaFacility) : null;
  }

  private ServiceAreaFacility(CoreServiceAreaFacility coreServiceAreaFacility) {
    mCoreServiceAreaFacility = coreServiceAreaFacility;
  }

  /**
   * Returns the name of the facility.
   */
  public String getName() {
    return mCoreServiceAreaFacility.getName();
  }

  /**
   * Sets the name of the facility.
   */
  public void setName(String name) {
    mCoreServiceAreaFacility.setName(name);
  }

  /**
   * Returns the curb approach of the facility.
   */
  public CurbApproach getCurbApproach() {
    return ValueConverter.toCurbApproach(mCoreServiceAreaFacility.getCurbApproach());
  }

  /**
   * Sets the curb approach of the facility.
   */
  public void setCurbApproach(CurbApproach curbApproach) {
    Preconditions.checkNotNull(curbApproach, "curbApproach");
    mCoreServiceAreaFacility.setCurbApproach(ValueConverter.toCoreCurbApproach(curbApproach));
  }

  /**
   * Returns the location on the network of the facility.
   */
  public NetworkLocation getNetworkLocation() {
    // The wrapper is built once and cached; changes made directly on the core object after the
    // first call are not seen here.
    if (mNetworkLocation == null) {
      mNetworkLocation = NetworkLocation.createFromInternal(mCoreServiceAreaFacility.getNetworkLocation());
    }
    return mNetworkLocation;
  }

  /**
   * Sets the location on the network of the facility.
   */
  public void setNetworkLocation(NetworkLocation networkLocation) {
    // The core object and the cache are updated together so the getter returns the instance passed
    // in; null clears both.
    mCoreServiceAreaFacility.setNetworkLocation(networkLocation != null ? networkLocation.getInternal() : null);
    mNetworkLocation = networkLocation;
  }

  /**
   * Returns the list of impedance cutoffs specific to the facility.
   */
  public List<Double> getImpedanceCutoffs() {
    // The adapter wraps the core vector, so edits to the returned list go to the facility's
    // cutoffs, and the same list is returned on every call.
    if (mImpedanceCutoffs == null) {
      mImpedanceCutoffs = new VectorListAdapter<>(mCoreServiceAreaFacility.getImpedanceCutoffs());
    }
    return mImpedanceCutoffs;
  }

  /**
   * Returns the distance between the facility and its network location.
   */
  public double getDistanceToNetworkLocation() {
    return mCoreServiceAreaFacility.getDistanceToNetworkLocation();
  }

  /**
   * Returns the ID of the facility.
   */
  public int getFacilityId() {
    return mCoreServiceAreaFacility.getFacilityId();
  }

  /**
   * Sets the ID of the facility.
   */
  public void setFacilityId(int facilityId) {
    mCoreServiceAreaFacility.setFacilityId(facilityId);
  }

  /**
   * Returns the location status of the facility.
   */
  public LocationStatus getLocationStatus() {
    return ValueConverter.toLocationStatus(mCoreServiceAreaFacility.getLocationStatus());
  }

  /**
   * Gets the point geometry of the facility.
   *
   * @return the point of the facility
   */
  public Point getGeometry() {
    if (mGeometry == null) {
      // The cast assumes the core geometry of a facility is a point; a different geometry type
      // would throw ClassCastException.
      mGeometry = (Point) ValueConverter.toGeometry(mCoreServiceAreaFacility.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Gets the cost added to the facility for the specified cost attribute.
   *
   * @param costAttributeName a valid cost attribute name from the transportation network
   * @return the cost added to the facility
   */
  public double getAddedCost(String costAttributeName) {
    return mCoreServiceAreaFacility.getAddedCost(costAttributeName);
  }

  /**
   * Sets the cost added to the facility for the specified cost attribute.
   *
   * @param costAttributeName a valid cost attribute name from the transportation network
   * @param addedCost         the cost added to the facility
   */
  public void setAddedCost(String costAttributeName, double addedCost) {
    mCoreServiceAreaFacility.setAddedCost(costAttributeName, addedCost);
  }

  public CoreServiceAreaFacility getInternal() {
    return mCoreServiceAreaFacility;
  }

  /**
   * Static so it can run inside the this(...) call, before any instance field is set.
   */
  private static CoreServiceAreaFacility createCoreServiceAreaFacility(Point point) {
    Preconditions.checkNotNull(point, "point");
    return new CoreServiceAreaFacility(point.getInternal());
  }

}
