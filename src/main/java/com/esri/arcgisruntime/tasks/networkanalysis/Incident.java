package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreIncident;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * An incident in the network service area task. The incident is a point feature
 * on the network that represents the input points for the service area analysis. 
 */
public final class Incident {
  
  /**
   * Lazily filled from the core object and kept in step by setNetworkLocation, so repeated gets
   * return the same wrapper.
   */
  private NetworkLocation mNetworkLocation;
  /**
   * Set by the public constructor to the caller's point; otherwise filled on first getGeometry
   * call and never refreshed.
   */
  private Point mGeometry;
  /**
   * All state except the two cached fields lives in this core object; every getter and setter
   * reads or writes through it.
   */
  private final CoreIncident mCoreIncident;

  /**
   * Constructor which takes a Point.
   * 
   * @param point must not be null.
   */
  public Incident(Point point) {
    // The null check must run inside a static helper because this() has to be the first statement,
    // before any local code.
    this(createCoreIncident(point));
    // Caching the passed point means getGeometry returns the caller's own instance rather than a
    // converted copy.
    mGeometry = point;
  }
  
  /**
   * Get a repackaged object.
   * @hide
   */
  public static Incident createFromInternal(CoreIncident object) {
    // A null core object maps to a null wrapper instead of an Incident whose calls would all fail.
    return object != null ? new Incident(object) : null;
  }

  /**
   * Constructor for repackaged objects.
   */
  private Incident(CoreIncident object) {
    mCoreIncident = object;
  }
  
  /**
   * Get the name of the incident.
   * 
   * @return the name of the incident.
   */
  public String getName() {
    return mCoreIncident.getName();
  }

  /**
   * Sets the name of the incident.
   * 
   * @param name of the incident.
   */
  public void setName(String name) {
    mCoreIncident.setName(name);
  }

  /**
   * Get the curb approach options. The incident curb approach defines the way
   * that the service area will connect to the input incident location with
   * respect to the direction of travel along the network feature where that
   * incident is located.
   * 
   * @return the curb approach.
   */
  public CurbApproach getCurbApproach() {
    return ValueConverter.toCurbApproach(mCoreIncident.getCurbApproach());
  }

  /**
   * Set the curb approach options. The incident curb approach defines the way
   * that the service area will connect to the input incident location with
   * respect to the direction of travel along the network feature where that
   * incident is located.
   * 
   * @param curbApproach. Must not be null.
   */
  public void setCurbApproach(CurbApproach curbApproach) {
    // Fails here rather than handing a null into the enum conversion.
    Preconditions.checkNotNull(curbApproach, "curbApproach");
    mCoreIncident.setCurbApproach(ValueConverter.toCoreCurbApproach(curbApproach));
  }
 
  /**
   * Get the target number of nearby facilities you are searching for in the
   * service area.
   * 
   * @return the target facility count.
   */
  public int getTargetFacilityCount() {
    return mCoreIncident.getTargetFacilityCount();
  }

  /**
   * Set the target number of nearby facilities you are searching for in the
   * service area.
   * 
   * @param targetFacilityCount
   */
  public void setTargetFacilityCount(int targetFacilityCount) {
    mCoreIncident.setTargetFacilityCount(targetFacilityCount);
  }
 
  /**
   * Get the network location for the incident.
   * 
   * @return the network location, or null if there is none.
   */
  public NetworkLocation getNetworkLocation() {
    // A cached null is not remembered, so while no location is set each call asks the core object
    // again.
    if (mNetworkLocation == null) {
      mNetworkLocation = NetworkLocation.createFromInternal(mCoreIncident.getNetworkLocation());
    }
    return mNetworkLocation;
  }
  
  /**
   * Set the network location for the incident.
   * 
   * @param networkLocation may be null.
   */
  public void setNetworkLocation(NetworkLocation networkLocation) {
    // A null argument clears the location in the core object as well as in the cache.
    mCoreIncident.setNetworkLocation(networkLocation != null ? networkLocation.getInternal() : null);
    // The cache is updated after the core object so both hold the same location once the call
    // returns.
    mNetworkLocation = networkLocation;
  }

  /**
   * Get the impedance cutoff.
   * 
   * @return the impedance cutoff.
   */
  public double getImpedanceCutoff() {
    return mCoreIncident.getImpedanceCutoff();
  }
  
  /**
   * Set the impedance cutoff.
   * 
   * @param impedanceCutoff
   */
  public void setImpedanceCutoff(double impedanceCutoff) {
    mCoreIncident.setImpedanceCutoff(impedanceCutoff);
  }
  
  /**
   * Get the Object ID of the incident.
   * 
   * @return the incident Object ID.
   */
  public int getIncidentId() {
    return mCoreIncident.getIncidentId();
  }
  
  /**
   * Set the Object ID of the incident.
   * 
   * @param incidentId
   */
  public void setIncidentId(int incidentId) {
    mCoreIncident.setIncidentId(incidentId);
  }
  
  /**
   * Get the distance from the incident to the closest location on the
   * network dataset.
   * 
   * @return the distance.
   */
  public double getDistanceToNetworkLocation() {
    return mCoreIncident.getDistanceToNetworkLocation();
  }

  /**
   * Get the status of the incident's location on the network dataset.
   * 
   * @return the status.
   */
  public LocationStatus getLocationStatus() {
    return ValueConverter.toLocationStatus(mCoreIncident.getLocationStatus());
  }

  /**
   * Get the incidents geometry.
   * 
   * @return the geometry
   */
  public Point getGeometry() {
    // Only converted once; later changes inside the core object are not reflected in the cached
    // point.
    if (mGeometry == null) {
      mGeometry = (Point) ValueConverter.toGeometry(mCoreIncident.getGeometry());
    }
    return mGeometry;
  }
  
  /**
   * Get the added cost to the incident for travel agents that support this feature.
   * 
   * @param travelModeAgentName.
   * @return the added cost.
   */
  public double getAddedCost(String travelModeAgentName) {
    return mCoreIncident.getAddedCost(travelModeAgentName);
  }
  
  /**
   * Set the added cost to the incident for travel modes that support this feature.
   * 
   * @param travelModeAgentName
   * @param addedCost
   */
  public void setAddedCost(String travelModeAgentName, double addedCost) {
    mCoreIncident.setAddedCost(travelModeAgentName, addedCost);
  }
  
  /**
   * Get an internal object.
   * 
   */
  public CoreIncident getInternal() {
    return mCoreIncident;
  }
  
  private static CoreIncident createCoreIncident(Point point) {
    Preconditions.checkNotNull(point, "point");
    return new CoreIncident(point.getInternal());
  }
}
