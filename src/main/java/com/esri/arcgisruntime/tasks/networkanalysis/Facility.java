package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreFacility;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A facility used in a closest facility analysis, defined by a point geometry.
 */
public final class Facility {

  private NetworkLocation mNetworkLocation;

  private Point mGeometry;

  private final CoreFacility mCoreFacility;

  public static Facility createFromInternal(CoreFacility coreFacility) {
    // A null core object gives null, not a wrapper.
    return (coreFacility != null) ? new Facility(coreFacility) : null;
  }

  // private constructor to prevent instantiation (public factory method createFromInternal)
  private Facility(CoreFacility coreFacility) {
    mCoreFacility = coreFacility;
  }

  /**
   * Creates a new facility from a point.
   *
   * @param point defines the geometry of the facility
   */
  public Facility(Point point) {
    // this(...) must be the first statement, so the static helper builds the core object before
    // this instance exists.
    this(createCoreFacility(point));
    // This caches the caller's point, so getGeometry returns that same instance instead of
    // building a new one.
    mGeometry = point;
  }

  /**
   * Gets the facility name.
   *
   * @return facility name
   */
  public String getName() {
    return mCoreFacility.getName();
  }

  /**
   * Sets the name of the facility.
   *
   * @param name the name of the facility
   */
  public void setName(String name) {
    mCoreFacility.setName(name);
  }

  /**
   * Gets the approach used to access the facility from the curb.
   *
   * @return Facility curb approach
   */
  public CurbApproach getCurbApproach() {
    return ValueConverter.convert(mCoreFacility.getCurbApproach());
  }

  /**
   * Sets the approach used to access the facility from the curb.
   *
   * @param curbApproach approach used to access the facility from the curb
   */
  public void setCurbApproach(CurbApproach curbApproach) {
    // This runs before the core object is changed, with the parameter name as its label.
    Preconditions.checkNotNull(curbApproach, "curbApproach");
    mCoreFacility.setCurbApproach(ValueConverter.convert(curbApproach));
  }

  /**
   * Gets the location of this facility in the network.
   *
   * @return facility network location
   */
  public NetworkLocation getNetworkLocation() {
    if (mNetworkLocation == null) {
      mNetworkLocation = NetworkLocation.createFromInternal(mCoreFacility.getNetworkLocation());
    }
    return mNetworkLocation;
  }

  /**
   * Sets the location of this facility in the network.
   *
   * @param networkLocation facility network location
   */
  public void setNetworkLocation(NetworkLocation networkLocation) {
    // Null is passed on to the core. The cache then holds null, so the next getter call rebuilds
    // from the core.
    mCoreFacility.setNetworkLocation(networkLocation != null ? networkLocation.getInternal() : null);
    // This caches the caller's instance, so the getter returns it unchanged.
    mNetworkLocation = networkLocation;
  }

  /**
   * Gets the impedance cutoff of the facility.
   *
   * @return impedance cutoff value
   */
  public double getImpedanceCutoff() {
    return mCoreFacility.getImpedanceCutoff();
  }

  /**
   * Sets the impedance cutoff of the facility.
   *
   * @param impedanceCutoff impedance cutoff value
   */
  public void setImpedanceCutoff(double impedanceCutoff) {
    mCoreFacility.setImpedanceCutoff(impedanceCutoff);
  }

  /**
   * Gets the distance between the facility and its network location.
   *
   * @return distance to network location
   */
  public double getDistanceToNetworkLocation() {
    return mCoreFacility.getDistanceToNetworkLocation();
  }

  /**
   * Gets the locating status of the facility.
   *
   * @return status of the location for the facility input
   */
  public LocationStatus getLocationStatus() {
    return ValueConverter.convert(mCoreFacility.getLocationStatus());
  }

  /**
   * Gets the identifier of the facility.
   *
   * @return identifier of the facility
   */
  public int getFacilityId() {
    return mCoreFacility.getFacilityId();
  }

  /**
   * Sets the identifier of the facility.
   *
   * @param facilityId identifier of the facility
   */
  public void setFacilityId(int facilityId) {
    mCoreFacility.setFacilityId(facilityId);
  }

  /**
   * Gets the geometry of the facility.
   *
   * @return facility geometry
   */
  public Point getGeometry() {
    if (mGeometry == null) {
      // The cast throws ClassCastException if the conversion yields a geometry that is not a
      // Point.
      mGeometry = (Point) ValueConverter.convert(mCoreFacility.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Gets the added cost for a cost attribute.
   *
   * @param costAttributeName cost attribute name
   * @return added cost for the cost attribute
   */
  public double getAddedCost(String costAttributeName) {
    // The name is passed on as given, with no check here.
    return mCoreFacility.getAddedCost(costAttributeName);
  }

  /**
   * Sets the added cost for a cost attribute.
   *
   * @param costAttributeName cost attribute name
   * @param value added cost for the cost attribute
   */
  public void setAddedCost(String costAttributeName, double value) {
    mCoreFacility.setAddedCost(costAttributeName, value);
  }

  public CoreFacility getInternal() {
    return mCoreFacility;
  }

  /**
   * Creates a core object with the point geometry.
   *
   * @param point defining the geometry of the facility
   */
  private static CoreFacility createCoreFacility(Point point) {
    // This runs before point.getInternal(), which the core constructor needs.
    Preconditions.checkNotNull(point, "point");
    return new CoreFacility(point.getInternal());
  }

}
