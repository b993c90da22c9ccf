package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityResult;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.List;

/**
 * The result of a closest facility analysis.
 */
public final class ClosestFacilityResult {

  /**
   * Each list below stays null until its getter first converts the core collection, then the same
   * list is returned on later calls.
   */
  private final CoreClosestFacilityResult mCoreClosestFacilityResult;

  private List<Facility> mFacilities;

  private List<Incident> mIncidents;

  private List<PointBarrier> mPointBarriers;

  private List<PolylineBarrier> mPolylineBarriers;

  private List<PolygonBarrier> mPolygonBarriers;

  private List<String> mMessages;

  /**
   * Create an instance of ClosestFacilityResult from an internal Core API representation.
   * This is for internal API use only and should not be exposed to the public API.
   */
  public static ClosestFacilityResult createFromInternal(CoreClosestFacilityResult closestFacilityResult) {
    // Returns null for null input instead of wrapping it.
    return closestFacilityResult != null ? new ClosestFacilityResult(closestFacilityResult) : null;
  }

  private ClosestFacilityResult(CoreClosestFacilityResult closestFacilityResult) {
    mCoreClosestFacilityResult = closestFacilityResult;
  }

  /**
   * Gets the loaded facilities.
   *
   * @return loaded facilities
   */
  public List<Facility> getFacilities() {

    // retrieve the facilities from the internal representation if required
    if (mFacilities == null) {
      mFacilities = ListConverter.toList(mCoreClosestFacilityResult.getFacilities());
    }

    return mFacilities;
  }

  /**
   * Gets the loaded incidents.
   *
   * @return loaded incidents
   */
  public List<Incident> getIncidents() {

    // retrieve the incidents from the internal representation if required
    if (mIncidents == null) {
      mIncidents = ListConverter.toList(mCoreClosestFacilityResult.getIncidents());
    }

    return mIncidents;
  }

  /**
   * Gets the loaded point barriers.
   *
   * @return point barriers
   */
  public List<PointBarrier> getPointBarriers() {

    // retrieve the barriers from the internal representation if required
    if (mPointBarriers == null) {
      mPointBarriers = ListConverter.toList(mCoreClosestFacilityResult.getPointBarriers());
    }

    return mPointBarriers;
  }

  /**
   * Gets the loaded polyline barriers.
   *
   * @return polyline barriers
   */
  public List<PolylineBarrier> getPolylineBarriers() {

    // retrieve the barriers from the internal representation if required
    if (mPolylineBarriers == null) {
      mPolylineBarriers = ListConverter.toList(mCoreClosestFacilityResult.getPolylineBarriers());
    }

    return mPolylineBarriers;
  }

  /**
   * Gets the loaded polygon barriers.
   *
   * @return polygon barriers
   */
  public List<PolygonBarrier> getPolygonBarriers() {

    // retrieve the barriers from the internal representation if required
    if (mPolygonBarriers == null) {
      mPolygonBarriers = ListConverter.toList(mCoreClosestFacilityResult.getPolygonBarriers());
    }

    return mPolygonBarriers;
  }

  /**
   * Gets the messages.
   *
   * @return messages
   */
  public List<String> getMessages() {

    // retrieve the messages from the internal representation if required
    if (mMessages == null) {
      mMessages = ListConverter.toList(mCoreClosestFacilityResult.getMessages());
    }

    return mMessages;
  }

  /**
   * Gets the directions language.
   *
   * @return directions language
   */
  public String getDirectionsLanguage() {
    return mCoreClosestFacilityResult.getDirectionsLanguage();
  }

  /**
   * Gets a route from a facility to an incident.
   *
   * @param facilityIndex a valid index of a facility in the result
   * @param incidentIndex a valid index of an incident in the result
   * @return route
   */
  public ClosestFacilityRoute getRoute(int facilityIndex, int incidentIndex) {
    // No index check here, unlike the cost and ranking methods; the core object handles
    // out-of-range indexes, and the wrapper returns null when it gives none.
    return ClosestFacilityRoute.createFromInternal(mCoreClosestFacilityResult.getRoute(facilityIndex, incidentIndex));
  }

  /**
   * Gets the costs associated with traversing to each facility for an attribute.
   *
   * @param name          network attribute name
   * @param facilityIndex a valid index of a facility in the result
   * @return list of attribute costs for an attribute name
   */
  public List<Double> getFacilityCosts(String name, int facilityIndex) {
    Preconditions.checkNotNull(name, "attributeName");
    // Rejects invalid facility indexes before the call crosses to the core object.
    Preconditions.checkNotNegative(facilityIndex, "facilityIndex");
    // Builds a new list on every call; costs are not cached.
    return ListConverter.toList(mCoreClosestFacilityResult.getFacilityCosts(name, facilityIndex));
  }

  /**
   * Gets the rankings of facilities that were found with respect to traveling to an incident.
   *
   * @param incidentIndex a valid index of an incident in the result
   * @return facility indices
   */
  public List<Integer> getRankedFacilityIndexes(int incidentIndex) {
    // Rejects invalid incident indexes before the call crosses to the core object.
    Preconditions.checkNotNegative(incidentIndex, "incidentIndex");
    // The result holds indexes into getFacilities(), ordered by rank for this incident; it is not
    // cached.
    return ListConverter.toList(mCoreClosestFacilityResult.getRankedFacilityIndexes(incidentIndex));
  }

  /**
   * Gets the internal.
   *
   * @return internal
   */
  public CoreClosestFacilityResult getInternal() {
    return mCoreClosestFacilityResult;
  }
}
