package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityParameters;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.Calendar;
import java.util.List;

/**
 * The parameters used to solve a closest facility analysis.
 */
public final class ClosestFacilityParameters {

  /**
   * Setters that take wrapped objects write to the core object and update the matching cached
   * field, so that later getters return the instance the caller passed in.
   */
  private final CoreClosestFacilityParameters mCoreClosestFacilityParameters;
  private List<String> mAccumulateAttributeNames;
  private TravelMode mTravelMode;
  private Calendar mStartTime;
  private SpatialReference mOutputSpatialReference;

  /**
   * Create an instance of ClosestFacilityParameters from an internal Core API representation.
   * This is for internal API use only and should not be exposed to the public API.
   */
  public static ClosestFacilityParameters createFromInternal(CoreClosestFacilityParameters closestFacilityParameters) {
    // Returns null for null input instead of wrapping it.
    return closestFacilityParameters != null ? new ClosestFacilityParameters(closestFacilityParameters) : null;
  }

  private ClosestFacilityParameters(CoreClosestFacilityParameters closestFacilityParameters) {
    mCoreClosestFacilityParameters = closestFacilityParameters;
  }

  /**
   * Gets the networking attributes to accumulate.
   *
   * @return list of attribute names
   */
  public List<String> getAccumulateAttributeNames() {

    // get the model from the internal representation
    if (mAccumulateAttributeNames == null) {
      // The adapter is built once and kept, so edits made through the returned list reach the core
      // collection each time.
      mAccumulateAttributeNames = new VectorListAdapter<>(mCoreClosestFacilityParameters.getAccumulateAttributeNames());
    }

    return mAccumulateAttributeNames;
  }

  /**
   * Gets the transportation travel mode controlling the analysis.
   *
   * @return travel mode
   */
  public TravelMode getTravelMode() {

    // retrieve the travel mode from the internal representation if required
    if (mTravelMode == null) {
      // Cached after the first read; setTravelMode replaces both the core value and this cache.
      mTravelMode = TravelMode.createFromInternal(mCoreClosestFacilityParameters.getTravelMode());
    }

    return mTravelMode;
  }

  /**
   * Sets the transportation travel mode controlling the analysis.
   *
   * @param travelMode travel mode
   */
  public void setTravelMode(TravelMode travelMode) {
    // A null mode is rejected, so the cached field is never reset to null by the setter.
    Preconditions.checkNotNull(travelMode, "travelMode");
    mCoreClosestFacilityParameters.setTravelMode(travelMode.getInternal());
    mTravelMode = travelMode;
  }

  /**
   * Gets the desired number of features from facilities to be found.
   *
   * @return default facility count
   */
  public int getDefaultTargetFacilityCount() {
    return mCoreClosestFacilityParameters.getDefaultTargetFacilityCount();
  }

  /**
   * Sets the desired number of features from facilities to be found.
   *
   * @param count default facility count
   */
  public void setDefaultTargetFacilityCount(int count) {
    mCoreClosestFacilityParameters.setDefaultTargetFacilityCount(count);
  }

  /**
   * Gets the impedance cutoff value.
   *
   * @return default impedance cutoff
   */
  public double getDefaultImpedanceCutoff() {
    return mCoreClosestFacilityParameters.getDefaultImpedanceCutoff();
  }

  /**
   * Sets the impedance cutoff value.
   *
   * @param defaultImpedanceCutoff default impedance cutoff
   */
  public void setDefaultImpedanceCutoff(double defaultImpedanceCutoff) {
    mCoreClosestFacilityParameters.setDefaultImpedanceCutoff(defaultImpedanceCutoff);
  }

  /**
   * Gets the starting timestamp to be used in solve operations.
   *
   * @return start time
   */
  public Calendar getStartTime() {

    // A null core start time leaves the cache empty, so the core object is queried again on every
    // call until a time exists.
    if (mStartTime == null) {
      // get the DateTime from the internal representation
      CoreDateTime coreTimestamp = mCoreClosestFacilityParameters.getStartTime();
      if (coreTimestamp != null) {
        try {
          // convert the internal timestamp to a calendar
          mStartTime = ValueConverter.fromCore(coreTimestamp);
        } finally {
          // The temporary core timestamp is released even when conversion throws, because only the
          // converted Calendar is kept.
          coreTimestamp.dispose();
        }
      }
    }

    return mStartTime;
  }

  /**
   * Sets the starting timestamp to be used in solve operations.
   *
   * @param startTime start time
   */
  public void setStartTime(Calendar startTime) {

    // update the internal representation
    if (startTime != null) {
      // create an internal date time
      CoreDateTime coreTimestamp = CoreDateTime.fromUnixMilliseconds(startTime.getTimeInMillis());
      // If the core timestamp cannot be created, the core start time is left unchanged while the
      // cached Calendar is still replaced below.
      if (coreTimestamp != null) {
        try {
          mCoreClosestFacilityParameters.setStartTime(coreTimestamp);
        } finally {
          // The core timestamp is temporary and is released even if the core call throws.
          coreTimestamp.dispose();
        }
      }
    } else {
      // A null Calendar clears the core start time.
      mCoreClosestFacilityParameters.setStartTime((CoreDateTime) null);
    }

    // The cache holds the caller's Calendar itself, so later changes the caller makes to it show
    // up in getStartTime but not in the core parameters.
    mStartTime = startTime;
  }

  /**
   * Gets the condition under which the value of the start time property is used (arrival or departure).
   *
   * @return start time usage
   */
  public StartTimeUsage getStartTimeUsage() {
    return ValueConverter.fromCore(mCoreClosestFacilityParameters.getStartTimeUsage());
  }

  /**
   * Sets the condition under which the value of the start time property is used (arrival or departure).
   *
   * @param startTimeUsage start time usage
   */
  public void setStartTimeUsage(StartTimeUsage startTimeUsage) {
    Preconditions.checkNotNull(startTimeUsage, "startTimeUsage");
    mCoreClosestFacilityParameters.setStartTimeUsage(ValueConverter.toCore(startTimeUsage));
  }

  /**
   * Gets the travel direction between facilities and incidents.
   *
   * @return travel direction
   */
  public TravelDirection getTravelDirection() {
    return ValueConverter.fromCore(mCoreClosestFacilityParameters.getTravelDirection());
  }

  /**
   * Sets the travel direction between facilities and incidents.
   *
   * @param travelDirection travel direction
   */
  public void setTravelDirection(TravelDirection travelDirection) {
    Preconditions.checkNotNull(travelDirection, "travelDirection");
    mCoreClosestFacilityParameters.setTravelDirection(ValueConverter.toCore(travelDirection));
  }

  /**
   * Gets the format of geometries returned by the solve operation.
   *
   * @return route shape type
   */
  public RouteShapeType getRouteShapeType() {
    return ValueConverter.fromCore(mCoreClosestFacilityParameters.getRouteShapeType());
  }

  /**
   * Sets the format of geometries returned by the solve operation.
   *
   * @param routeShapeType route shape type
   */
  public void setRouteShapeType(RouteShapeType routeShapeType) {
    Preconditions.checkNotNull(routeShapeType, "routeShapeType");
    mCoreClosestFacilityParameters.setRouteShapeType(ValueConverter.toCore(routeShapeType));
  }

  /**
   * Gets the spatial reference for the geometries returned by the solve operation.
   *
   * @return spatial reference
   */
  public SpatialReference getOutputSpatialReference() {

    // retrieve the spatial reference from the internal representation if required
    if (mOutputSpatialReference == null) {
      // Cached after the first read; setOutputSpatialReference replaces both the core value and
      // this cache.
      mOutputSpatialReference = SpatialReference.createFromInternal(mCoreClosestFacilityParameters.getOutputSpatialReference());
    }

    return mOutputSpatialReference;
  }

  /**
   * Sets the spatial reference for the geometries returned by the solve operation.
   *
   * @param spatialReference the spatial reference desired in the result
   */
  public void setOutputSpatialReference(SpatialReference spatialReference) {
    // The error names "outputSpatialReference" although the parameter is spatialReference.
    Preconditions.checkNotNull(spatialReference, "outputSpatialReference");
    mCoreClosestFacilityParameters.setOutputSpatialReference(spatialReference.getInternal());
    mOutputSpatialReference = spatialReference;
  }

  /**
   * Gets a value indicating if point barriers are returned as a result of solve.
   *
   * @return <code>true</code> if the point barriers are returned
   */
  public boolean isReturnPointBarriers() {
    return mCoreClosestFacilityParameters.getReturnPointBarriers();
  }

  /**
   * Sets a value indicating if point barriers are returned as a result of solve.
   *
   * @param enabled true to return
   */
  public void setReturnPointBarriers(boolean enabled) {
    mCoreClosestFacilityParameters.setReturnPointBarriers(enabled);
  }

  /**
   * Gets a value indicating if polyline barriers are returned as a result of solve.
   *
   * @return true if the polyline barriers are returned
   */
  public boolean isReturnPolylineBarriers() {
    return mCoreClosestFacilityParameters.getReturnPolylineBarriers();
  }

  /**
   * Sets a value indicating if polyline barriers are returned as a result of solve.
   *
   * @param enabled true to return
   */
  public void setReturnPolylineBarriers(boolean enabled) {
    mCoreClosestFacilityParameters.setReturnPolylineBarriers(enabled);
  }

  /**
   * Gets a value indicating if polygon barriers are returned as a result of solve.
   *
   * @return true if the polygon barriers are returned
   */
  public boolean isReturnPolygonBarriers() {
    return mCoreClosestFacilityParameters.getReturnPolygonBarriers();
  }

  /**
   * Sets a value indicating if polygon barriers are returned as a result of solve.
   *
   * @param enabled true to return
   */
  public void setReturnPolygonBarriers(boolean enabled) {
    mCoreClosestFacilityParameters.setReturnPolygonBarriers(enabled);
  }

  /**
   * Gets a value indicating if the generated routes are returned.
   *
   * @return true if the routes are returned
   */
  public boolean isReturnRoutes() {
    return mCoreClosestFacilityParameters.getReturnRoutes();
  }

  /**
   * Sets a value indicating if the generated routes are returned.
   *
   * @param enabled true to return
   */
  public void setReturnRoutes(boolean enabled) {
    mCoreClosestFacilityParameters.setReturnRoutes(enabled);
  }

  /**
   * Gets a value indicating if directions are returned with route results.
   *
   * @return return directions
   */
  public boolean isReturnDirections() {
    return mCoreClosestFacilityParameters.getReturnDirections();
  }

  /**
   * Sets a value indicating if directions are returned with route results.
   *
   * @param returnDirections return directions
   */
  public void setReturnDirections(boolean returnDirections) {
    mCoreClosestFacilityParameters.setReturnDirections(returnDirections);
  }

  /**
   * Gets the units used to report the maneuver length in the directions.
   *
   * @return directions distance units
   * @see #isReturnDirections()
   */
  public UnitSystem getDirectionsDistanceUnits() {
    return ValueConverter.fromCore(mCoreClosestFacilityParameters.getDirectionsDistanceUnits());
  }

  /**
   * Sets the units used to report the maneuver length in the directions.
   *
   * @param directionsDistanceUnits directions distance units
   */
  public void setDirectionsDistanceUnits(UnitSystem directionsDistanceUnits) {
    Preconditions.checkNotNull(directionsDistanceUnits, "directionsDistanceUnits");
    mCoreClosestFacilityParameters.setDirectionsDistanceUnits(ValueConverter.toCore(directionsDistanceUnits));
  }

  /**
   * Gets the language that should be used when generating directions.
   *
   * @return language used when generating directions
   */
  public String getDirectionsLanguage() {
    return mCoreClosestFacilityParameters.getDirectionsLanguage();
  }

  /**
   * Sets the language that should be used when generating directions.
   *
   * @param directionsLanguage language used when generating directions
   */
  public void setDirectionsLanguage(String directionsLanguage) {
    // No null check here, so the value goes straight to the core object.
    mCoreClosestFacilityParameters.setDirectionsLanguage(directionsLanguage);
  }

  /**
   * Gets the style that should be used when generating directions.
   *
   * @return style used when generating directions
   */
  public DirectionsStyle getDirectionsStyle() {
    return ValueConverter.fromCore(mCoreClosestFacilityParameters.getDirectionsStyle());
  }

  /**
   * Sets the style that should be used when generating directions.
   *
   * @param directionsStyle style used when generating directions
   */
  public void setDirectionsStyle(DirectionsStyle directionsStyle) {
    Preconditions.checkNotNull(directionsStyle, "directionsStyle");
    mCoreClosestFacilityParameters.setDirectionsStyle(ValueConverter.toCore(directionsStyle));
  }

  /**
   * Gets the where clause that allows for the selection of features that are included in the network
   * analysis layer.
   *
   * @param layerId layer id
   * @return search where clause
   */
  public String getSearchWhereClause(String layerId) {
    return mCoreClosestFacilityParameters.getSearchWhereClause(layerId);
  }

  /**
   * Sets the where clause that allows for the selection of features that are included in the network
   * analysis layer.
   *
   * @param layerId layer id
   * @param whereClause where clause
   */
  public void setSearchWhereClause(String layerId, String whereClause) {
    // Each layer id has its own clause; neither argument is null-checked.
    mCoreClosestFacilityParameters.setSearchWhereClause(layerId, whereClause);
  }

  /**
   * Sets the facilities loaded with a collection of {@link Facility} objects.
   *
   * @param facilities facilities
   */
  public void setFacilities(Iterable<Facility> facilities) {

    // The cast to Object selects the general null-check overload for an Iterable argument.
    Preconditions.checkNotNull((Object) facilities, "facilities");

    // Each Facility is converted to its core form before being handed to the core parameters.
    mCoreClosestFacilityParameters.setFacilities(ValueConverter.toCore(facilities, Facility.class));
  }

  /**
   * Sets the facilities loaded from a feature table.
   *
   * @param facilities facilities
   * @param queryParameters query parameters
   */
  public void setFacilities(ArcGISFeatureTable facilities, QueryParameters queryParameters){

    Preconditions.checkNotNull(facilities, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    // Both the table and the query are required and are passed as core objects.
    mCoreClosestFacilityParameters.setFacilitiesWithFeatureTable(facilities.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the facilities.
   */
  public void clearFacilities() {
    mCoreClosestFacilityParameters.clearFacilities();
  }

  /**
   * Sets the incidents loaded with a collection of {@link Incident} objects.
   *
   * @param incidents incidents
   */
  public void setIncidents(Iterable<Incident> incidents) {

    // The cast to Object selects the general null-check overload for an Iterable argument.
    Preconditions.checkNotNull((Object) incidents, "incidents");

    mCoreClosestFacilityParameters.setIncidents(ValueConverter.toCore(incidents, Incident.class));
  }

  /**
   * Sets the incidents loaded from a feature table.
   *
   * @param incidents incidents
   * @param queryParameters query parameters
   */
  public void setIncidents(ArcGISFeatureTable incidents, QueryParameters queryParameters){

    Preconditions.checkNotNull(incidents, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    mCoreClosestFacilityParameters.setIncidentsWithFeatureTable(incidents.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the incidents.
   */
  public void clearIncidents() {
    mCoreClosestFacilityParameters.clearIncidents();
  }

  /**
   * Sets the {@link PointBarrier} objects to be used as barriers.
   *
   * @param pointBarriers point barriers
   */
  public void setPointBarriers(Iterable<PointBarrier> pointBarriers) {

    // The three barrier setters all report the name "barriers" when given null.
    Preconditions.checkNotNull((Object) pointBarriers, "barriers");

    mCoreClosestFacilityParameters.setPointBarriers(ValueConverter.toCore(pointBarriers, PointBarrier.class));
  }

  /**
   * Sets the {@link PointBarrier} objects loaded from the specified feature table to be used as barriers.
   * @param pointBarriers point barrier
   * @param queryParameters query parameters
   */
  public void setPointBarriers(ArcGISFeatureTable pointBarriers, QueryParameters queryParameters){

    Preconditions.checkNotNull(pointBarriers, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    mCoreClosestFacilityParameters.setPointBarriersWithFeatureTable(pointBarriers.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the point barriers.
   */
  public void clearPointBarriers() {
    mCoreClosestFacilityParameters.clearPointBarriers();
  }

  /**
   * Sets the {@link PolylineBarrier} objects to be used as barriers.
   *
   * @param polylineBarriers polyline barriers
   */
  public void setPolylineBarriers(Iterable<PolylineBarrier> polylineBarriers) {

    Preconditions.checkNotNull((Object) polylineBarriers, "barriers");

    mCoreClosestFacilityParameters.setPolylineBarriers(ValueConverter.toCore(polylineBarriers, PolylineBarrier.class));
  }

  /**
   * Sets the {@link PolylineBarrier} objects loaded from the specified feature table to be used as barriers.
   * @param polylineBarriers polyline barrier
   * @param queryParameters query parameters
   */
  public void setPolylineBarriers(ArcGISFeatureTable polylineBarriers, QueryParameters queryParameters){

    Preconditions.checkNotNull(polylineBarriers, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    mCoreClosestFacilityParameters.setPolylineBarriersWithFeatureTable(polylineBarriers.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the polyline barriers.
   */
  public void clearPolylineBarriers() {
    mCoreClosestFacilityParameters.clearPolylineBarriers();
  }

  /**
   * Sets the {@link PolygonBarrier} objects to be used as barriers.
   *
   * @param polygonBarriers polygon barriers
   */
  public void setPolygonBarriers(Iterable<PolygonBarrier> polygonBarriers) {

    Preconditions.checkNotNull((Object) polygonBarriers, "barriers");

    mCoreClosestFacilityParameters.setPolygonBarriers(ValueConverter.toCore(polygonBarriers, PolygonBarrier.class));
  }

  /**
   * Sets the {@link PolygonBarrier} objects loaded from the specified feature table to be used as barriers.
   * @param polygonBarriers poylgon barrier
   * @param queryParameters query parameters
   */
  public void setPolygonBarriers(ArcGISFeatureTable polygonBarriers, QueryParameters queryParameters){

    Preconditions.checkNotNull(polygonBarriers, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    mCoreClosestFacilityParameters.setPolygonBarriersWithFeatureTable(polygonBarriers.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the polygon barriers.
   */
  public void clearPolygonBarriers() {
    mCoreClosestFacilityParameters.clearPolygonBarriers();
  }

  /**
   * Gets the internal.
   *
   * @return internal
   */
  public CoreClosestFacilityParameters getInternal() {
    return mCoreClosestFacilityParameters;
  }
}
