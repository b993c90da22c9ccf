package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreRouteParameters;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Contains the input parameters for a route task.
 * <p/>
 * Create and get parameters using the RouteTask.
 */
@SuppressWarnings("unused")
public final class RouteParameters {

  /**
   * All getters and setters read and write through this core object; the cached fields below are
   * only lazily built wrappers over its values.
   */
  private final CoreRouteParameters mCoreRouteParameters;

  /**
   * These caches stay null until first requested, so a value set directly on the core object
   * before that point is picked up by the first get.
   */
  private List<String> mAccumulateAttributeNames;
  private VectorListAdapter<Stop> mStops;
  private VectorListAdapter<PointBarrier> mPointBarriers;
  private VectorListAdapter<PolylineBarrier> mPolylineBarriers;
  private VectorListAdapter<PolygonBarrier> mPolygonBarriers;
  private TravelMode mTravelMode;
  private Calendar mStartTime;
  private SpatialReference mOutputSpatialReference;

  /**
   * Constructs a Route Parameters with the given internal Core Route Parameters.
   *
   * @param coreRouteParameters to assign to the created Route Parameters
   * @return RouteParameters with the given internal Core Route Parameters, or null if none is given
   */
  public static RouteParameters createFromInternal(CoreRouteParameters coreRouteParameters) {
    // A null core object yields a null wrapper rather than a wrapper that would fail on first use.
    if (coreRouteParameters != null) {
      return new RouteParameters(coreRouteParameters);
    } else {
      return null;
    }
  }

  /**
   * Constructs a Route Parameters with the given internal Core Route Parameters.
   *
   * @param coreRouteParameters to assign to the created Route Parameters
   */
  private RouteParameters(CoreRouteParameters coreRouteParameters) {
    mCoreRouteParameters = coreRouteParameters;
  }

  /**
   * Constructs a Route Parameters.
   */
  public RouteParameters() {
    mCoreRouteParameters = new CoreRouteParameters();
  }

  /**
   * Get the accumulate attribute names of the RouteParameters.
   *
   * @return A list of accumulate attribute names
   */
  public List<String> getAccumulateAttributeNames() {
    // The adapter wraps the core collection, so edits made through the returned list reach the
    // core parameters.
    if (mAccumulateAttributeNames == null) {
      mAccumulateAttributeNames = new VectorListAdapter<>(
          mCoreRouteParameters.getAccumulateAttributeNames());
    }
    return mAccumulateAttributeNames;
  }

  /**
   * Get the travel mode of the RouteParameters.
   *
   * @return The travel mode of the RouteParameters
   */
  public TravelMode getTravelMode() {
    // Built once from the core travel mode; later changes reach the cache only through
    // setTravelMode, which updates both sides.
    if (mTravelMode == null) {
      mTravelMode = TravelMode.createFromInternal(mCoreRouteParameters.getTravelMode());
    }
    return mTravelMode;
  }

  /**
   * Set the travel mode of the RouteParameters.
   *
   * @param travelMode the travel mode
   * @throws IllegalArgumentException if given TravelMode is null.
   */
  public void setTravelMode(TravelMode travelMode) {

    final String parameterName = "travelMode";
    // Rejected before touching the core so a null never reaches the core object and the cache
    // stays in step with it.
    Preconditions.checkNotNull(travelMode, parameterName);
    mCoreRouteParameters.setTravelMode(travelMode.getInternal());
    mTravelMode = travelMode;
  }

  /**
   * Get the search query for the given layer.
   * For example, a hotel layer could be searched using "ratings > 3".
   *
   * @param layerName The name of the layer to search
   * @return The search query for the given layer
   */
  public String getSearchWhereClause(String layerName) {
    return mCoreRouteParameters.getSearchWhereClause(layerName);
  }

  /**
   * Set the search query using the given layer and search query.
   * For example, a hotel layer could be searched using "ratings > 3".
   *
   * @param layerName   The name of the layer to search
   * @param whereClause The search query for the given layer
   */
  public void setSearchWhereClause(String layerName, String whereClause) {
    mCoreRouteParameters.setSearchWhereClause(layerName, whereClause);
  }

  /**
   * Get the time at which travel begins from each stop.
   *
   * @return The start time
   */
  public Calendar getStartTime() {
    // A null core start time leaves the cache null, so each call asks the core again until a time
    // exists.
    if (mStartTime == null) {
      CoreDateTime dateTime = mCoreRouteParameters.getStartTime();
      if (dateTime != null) {
        try {
          mStartTime = ValueConverter.toCalendar(dateTime);
        } finally {
          // The core date is a temporary native object; it is disposed whether or not conversion
          // throws, and the Calendar keeps no reference to it.
          dateTime.dispose();
        }
      }
    }
    return mStartTime;
  }

  /**
   * Set the time at which travel begins from each stop.
   *
   * @param startTime the start time
   */
  public void setStartTime(Calendar startTime) {
    // A null start time clears the core value instead of being converted, since it has no
    // milliseconds to read.
    if (startTime != null) {
      final CoreDateTime coreStartTime = CoreDateTime.fromUnixMilliseconds(startTime.getTimeInMillis());
      if (coreStartTime != null) {
        try {
          mCoreRouteParameters.setStartTime(coreStartTime);
        } finally {
          // The core setter has already taken the value, so the temporary native date can be
          // released here.
          coreStartTime.dispose();
        }
      }
    } else {
      mCoreRouteParameters.setStartTime((CoreDateTime) null);
    }
    // The caller's Calendar itself is cached, so later edits to it are not pushed to the core
    // until set again.
    mStartTime = startTime;
  }

  /**
   * Returns {@code true} if the Stops are to be re-ordered to minimize the travel cost of the route,
   * or {@code false} if the Stops should be visited in the order specified.
   *
   * @return {@code true} if the Stops are to be re-ordered to minimize travel cost, {@code false} otherwise
   */
  public boolean isFindBestSequence() {
    return mCoreRouteParameters.isFindBestSequence();
  }

  /**
   * Set the value controlling whether the Stops are to be re-ordered to minimize the travel
   * cost of the route. If set to {@code true} the Stops are re-ordered. Otherwise, Stops are visited in the
   * order specified.
   *
   * @param findBestSequence {@code true} if the Stops are to be re-ordered to minimize travel cost,
   *                         {@code false} otherwise
   */
  public void setFindBestSequence(boolean findBestSequence) {
    mCoreRouteParameters.setFindBestSequence(findBestSequence);
  }

  /**
   * Returns whether the first stop should be the first stop of the route.
   *
   * @return {@code true} if the first stop should be the first stop of the route
   */
  public boolean isPreserveFirstStop() {
    return mCoreRouteParameters.isPreserveFirstStop();
  }

  /**
   * Set whether the first stop should be the first stop of the route.
   *
   * @param preserveFirstStop {@code true} if the first stop should be the first stop of the route
   */
  public void setPreserveFirstStop(boolean preserveFirstStop) {
    mCoreRouteParameters.setPreserveFirstStop(preserveFirstStop);
  }

  /**
   * Returns whether the last stop should be the last stop of the route.
   *
   * @return {@code true} if the last stop should be the last stop of the route
   */
  public boolean isPreserveLastStop() {
    return mCoreRouteParameters.isPreserveLastStop();
  }

  /**
   * Set whether the last stop should be the last stop of the route.
   *
   * @param preserveLastStop {@code true} if the last stop should be the last stop of the route
   */
  public void setPreserveLastStop(boolean preserveLastStop) {
    mCoreRouteParameters.setPreserveLastStop(preserveLastStop);
  }

  /**
   * Returns the type of route shape.
   *
   * @return the type of route shape
   */
  public RouteShapeType getRouteShapeType() {
    return ValueConverter.toRouteShapeType(mCoreRouteParameters.getRouteShapeType());
  }

  /**
   * Sets the type of route shape.
   *
   * @param routeShapeType the type of route shape
   */
  public void setRouteShapeType(RouteShapeType routeShapeType) {
    mCoreRouteParameters.setRouteShapeType(ValueConverter.toCoreRouteShapeType(routeShapeType));
  }

  /**
   * Get the desired spatial reference for the geometry of the returned Route results.
   *
   * @return The desired spatial reference for the geometry of the returned Route results
   */
  public SpatialReference getOutputSpatialReference() {
    // A null from the core gives a null cache, so the core is queried again on the next call.
    if (mOutputSpatialReference == null) {
      mOutputSpatialReference =
          SpatialReference.createFromInternal(mCoreRouteParameters.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  /**
   * Set the desired spatial reference for the geometry of the returned Route results.
   *
   * @param outputSpatialReference the desired spatial reference for the geometry of the returned
   *                               Route results
   * @throws IllegalArgumentException if given SpatialReference is null.
   */
  public void setOutputSpatialReference(SpatialReference outputSpatialReference) {
    final String parameterName = "outputSpatialReference";
    Preconditions.checkNotNull(outputSpatialReference, parameterName);
    mCoreRouteParameters.setOutputSpatialReference(outputSpatialReference.getInternal());
    mOutputSpatialReference = outputSpatialReference;
  }

  /**
   * Returns {@code true} if the stops are to be returned in the result. Returns {@code false} otherwise.
   *
   * @return {@code true} if the stops are to be returned in the result; {@code false} otherwise
   */
  public boolean isReturnStops() {
    return mCoreRouteParameters.isReturnStops();
  }

  /**
   * Sets whether the stops are to be returned in the result.
   *
   * @param returnStops {@code true} if the stops are to be returned; {@code false} otherwise
   */
  public void setReturnStops(boolean returnStops) {
    mCoreRouteParameters.setReturnStops(returnStops);
  }

  /**
   * Returns {@code true} if the point barriers are to be returned in the result. Returns {@code false} otherwise.
   *
   * @return {@code true} if the point barriers are to be returned in the result; {@code false} otherwise
   */
  public boolean isReturnPointBarriers() {
    return mCoreRouteParameters.isReturnPointBarriers();
  }

  /**
   * Sets whether the point barriers are to be returned in the result.
   *
   * @param returnPointBarriers {@code true} if the point barriers are to be returned;
   *                            {@code false} otherwise
   */
  public void setReturnPointBarriers(boolean returnPointBarriers) {
    mCoreRouteParameters.setReturnPointBarriers(returnPointBarriers);
  }

  /**
   * Returns {@code true} if the polyline barriers are to be returned in the result. Returns {@code false} otherwise.
   *
   * @return {@code true} if the polyline barriers are to be returned in the result; {@code false} otherwise
   */
  public boolean isReturnPolylineBarriers() {
    return mCoreRouteParameters.isReturnPolylineBarriers();
  }

  /**
   * Sets whether the polyline barriers are to be returned in the result.
   *
   * @param returnPolylineBarriers {@code true} if the polyline barriers are to be returned;
   *                               {@code false} otherwise
   */
  public void setReturnPolylineBarriers(boolean returnPolylineBarriers) {
    mCoreRouteParameters.setReturnPolylineBarriers(returnPolylineBarriers);

  }

  /**
   * Returns {@code true} if the polygon barriers are to be returned in the result. Returns {@code false} otherwise.
   *
   * @return {@code true} if the polygon barriers are to be returned in the result; {@code false} otherwise
   */
  public boolean isReturnPolygonBarriers() {
    return mCoreRouteParameters.isReturnPolygonBarriers();
  }

  /**
   * Sets whether the polygon barriers are to be returned in the result.
   *
   * @param returnPolygonBarriers {@code true} if the polygon barriers are to be returned;
   *                              {@code false} otherwise
   */
  public void setReturnPolygonBarriers(boolean returnPolygonBarriers) {
    mCoreRouteParameters.setReturnPolygonBarriers(returnPolygonBarriers);
  }

  /**
   * Returns {@code true} if the routes are to be returned in the result. Returns {@code false} otherwise.
   *
   * @return {@code true} if the routes are to be returned in the result; {@code false} otherwise
   */
  public boolean isReturnRoutes() {
    return mCoreRouteParameters.isReturnRoutes();
  }

  /**
   * Sets whether the routes are to be returned in the result.
   *
   * @param returnRoutes {@code true} if the routes are to be returned; {@code false} otherwise
   */
  public void setReturnRoutes(boolean returnRoutes) {
    mCoreRouteParameters.setReturnRoutes(returnRoutes);
  }

  /**
   * Returns {@code true} if the route directions are to be returned in the result. Returns {@code false} otherwise.
   *
   * @return {@code true} if the directions are to be returned in the result; {@code false} otherwise
   */
  public boolean isReturnDirections() {
    return mCoreRouteParameters.isReturnDirections();
  }

  /**
   * Sets whether route directions are to be returned in the result.
   *
   * @param returnDirections {@code true} if the directions are to be returned;
   *                         {@code false} otherwise
   */
  public void setReturnDirections(boolean returnDirections) {
    mCoreRouteParameters.setReturnDirections(returnDirections);
  }

  /**
   * Returns the measurement units to use when reporting directions.
   *
   * @return the measurement units to use when reporting directions
   */
  public UnitSystem getDirectionsDistanceUnits() {
    return ValueConverter.toUnitSystem(mCoreRouteParameters.getDirectionsDistanceUnits());
  }

  /**
   * Sets the measurement units to use when reporting directions.
   *
   * @param directionsDistanceUnits the measurement units to use when reporting directions
   */
  public void setDirectionsDistanceUnits(UnitSystem directionsDistanceUnits) {
    mCoreRouteParameters.setDirectionsDistanceUnits(ValueConverter.toCoreUnitSystem(directionsDistanceUnits));
  }

  /**
   * Returns the language to use to return driving directions in a localized form.
   *
   * @return the language to use to return driving directions in a localized form
   */
  public String getDirectionsLanguage() {
    return mCoreRouteParameters.getDirectionsLanguage();
  }

  /**
   * Sets the language to use to return driving directions in a localized form.
   *
   * @param directionsLanguage the language to use to return driving directions in a localized form
   */
  public void setDirectionsLanguage(String directionsLanguage) {
    mCoreRouteParameters.setDirectionsLanguage(directionsLanguage);
  }

  /**
   * Returns the type of navigation style to use when returning directions.
   *
   * @return the type of navigation style to use when returning directions
   */
  public DirectionsStyle getDirectionsStyle() {
    return ValueConverter.toDirectionsStyle(mCoreRouteParameters.getDirectionsStyle());
  }

  /**
   * Sets the type of style to use when returning directions.
   *
   * @param directionsStyle the type of style to use when returning directions
   */
  public void setDirectionsStyle(DirectionsStyle directionsStyle) {
    mCoreRouteParameters.setDirectionsStyle(ValueConverter.toCoreDirectionsStyle(directionsStyle));
  }

  /**
   * Get the list of stops in the RouteParameters.
   *
   * @return list of stops
   */
  @Deprecated
  public List<Stop> getStops() {
    if (mStops == null) {

      // Starts from an empty core vector; the stops already held by the core are not copied into
      // this list.
      final CoreVector coreVector = ListConverter.toCoreVector(new ArrayList<Stop>(), Stop.class);

      // Every change to the returned list resends the whole vector to the core, keeping the core
      // stops equal to the list.
      mStops = new VectorListAdapter<Stop>(coreVector) {
        @Override
        public void onListChanged() {
          mCoreRouteParameters.setStops(mStops.getCoreVector());
        }
      };
    }

    return mStops;
  }

  /**
   * Set the stops of the Route Parameters.
   *
   * @param stops the stops
   * @throws IllegalArgumentException if given Iterable is null.
   */
  public void setStops(Iterable<Stop> stops) {

    final String parameterName = "stops";
    Preconditions.checkNotNull((Object) stops, parameterName);
    // The cached list is refreshed first so a later get returns the same stops; the core is then
    // given its own vector built from the iterable.
    replaceContents(mStops, stops);
    mCoreRouteParameters.setStops(ListConverter.toCoreVector(stops, Stop.class));
  }

  /**
   * Set the stops of the route parameters to be all features in the feature table that match the query parameters.
   *
   * @param featureTable   the feature table
   * @param queryParameters the query parameters
   * @throws IllegalArgumentException if given FeatureTable is null.
   * @throws IllegalArgumentException if given QueryParameters is null.
   */
  public void setStops(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {

    String parameterName = "featureTable";
    Preconditions.checkNotNull(featureTable, parameterName);

    parameterName = "queryParameters";
    Preconditions.checkNotNull(queryParameters, parameterName);

    // The cached list is emptied because table-based stops cannot be shown as list items, and
    // clearing it first keeps it from repopulating the core afterwards.
    clearList(mStops);
    mCoreRouteParameters.setStopsWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears any stops set on the route parameters.
   */
  public void clearStops() {
    // The list is cleared before the core so its change callback cannot restore stops after the
    // core clear.
    clearList(mStops);
    mCoreRouteParameters.clearStops();
  }

  /**
   * Get the point barriers of the RouteParameters on the road network.
   *
   * @return The point barriers of the RouteParameters on the road network.
   */
  @Deprecated
  public List<PointBarrier> getPointBarriers() {
    if (mPointBarriers == null) {

      // As with stops, the list starts empty and each change resends the full vector to the core.
      CoreVector coreVector = ListConverter.toCoreVector(new ArrayList<PointBarrier>(), PointBarrier.class);

      mPointBarriers = new VectorListAdapter<PointBarrier>(coreVector) {
        @Override
        public void onListChanged() {
          mCoreRouteParameters.setPointBarriers(mPointBarriers.getCoreVector());
        }
      };
    }
    return mPointBarriers;
  }

  /**
   * Set the point barriers of the RouteParameters on the road network.
   *
   * @param pointBarriers The point barriers of the RouteParameters on the road network.
   * @throws IllegalArgumentException if given Iterable is null.
   */
  public void setPointBarriers(Iterable<PointBarrier> pointBarriers) {

    final String parameterName = "barriers";
    Preconditions.checkNotNull((Object) pointBarriers, parameterName);
    // Keeps any list returned earlier in step with the new barriers before the core is replaced.
    replaceContents(mPointBarriers, pointBarriers);
    mCoreRouteParameters.setPointBarriers(ListConverter.toCoreVector((Iterable<PointBarrier>) pointBarriers, PointBarrier.class));
  }

  /**
   * Set the point barriers of the route parameters to be all features in the feature table that match the query
   * parameters.
   *
   * @param featureTable    the feature table
   * @param queryParameters the query parameters
   */
  public void setPointBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {

    String parameterName = "featureTable";
    Preconditions.checkNotNull(featureTable, parameterName);

    parameterName = "queryParameters";
    Preconditions.checkNotNull(queryParameters, parameterName);

    // The cached list is cleared before the core takes the table-based barriers so the list change
    // cannot overwrite them.
    clearList(mPointBarriers);
    mCoreRouteParameters.setPointBarriersWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears any point barriers set on the route parameters.
   */
  public void clearPointBarriers() {
    clearList(mPointBarriers);
    mCoreRouteParameters.clearPointBarriers();
  }

  /**
   * Get the polyline barriers of the RouteParameters on the road network.
   *
   * @return A list of polyline barriers
   */
  @Deprecated
  public List<PolylineBarrier> getPolylineBarriers() {
    if (mPolylineBarriers == null) {

      // As with stops, the list starts empty and each change resends the full vector to the core.
      final CoreVector coreVector = ListConverter.toCoreVector(new ArrayList<PolylineBarrier>(), PolylineBarrier.class);

      mPolylineBarriers = new VectorListAdapter<PolylineBarrier>(coreVector) {
        @Override
        public void onListChanged() {
          mCoreRouteParameters.setPolylineBarriers(mPolylineBarriers.getCoreVector());
        }
      };
    }

    return mPolylineBarriers;
  }

  /**
   * Set the polyline barriers of the RouteParameters on the road network.
   *
   * @param polylineBarriers The polyline barriers
   * @throws IllegalArgumentException if given Iterable is null.
   */
  public void setPolylineBarriers(Iterable<PolylineBarrier> polylineBarriers) {

    final String parameterName = "barriers";
    Preconditions.checkNotNull((Object) polylineBarriers, parameterName);
    replaceContents(mPolylineBarriers, polylineBarriers);
    mCoreRouteParameters.setPolylineBarriers(ListConverter.toCoreVector(polylineBarriers, PolylineBarrier.class));
  }

  /**
   * Set the polyline barriers of the route parameters to be all features in the feature table that match the query
   * parameters.
   *
   * @param featureTable    the feature table
   * @param queryParameters the query parameters
   * @throws IllegalArgumentException if given FeatureTable is null.
   * @throws IllegalArgumentException if given QueryParameters is null.
   */
  public void setPolylineBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {

    String parameterName = "featureTable";
    Preconditions.checkNotNull(featureTable, parameterName);

    parameterName = "queryParameters";
    Preconditions.checkNotNull(queryParameters, parameterName);

    // The cached list is cleared before the core takes the table-based barriers so the list change
    // cannot overwrite them.
    clearList(mPolylineBarriers);
    mCoreRouteParameters.setPolylineBarriersWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears any polyline barriers set on the route parameters.
   */
  public void clearPolylineBarriers() {
    clearList(mPolylineBarriers);
    mCoreRouteParameters.clearPolylineBarriers();
  }

  /**
   * Get the polygon barriers of the RouteParameters on the road network.
   *
   * @return The polygon barriers
   */
  @Deprecated
  public List<PolygonBarrier> getPolygonBarriers() {
    if (mPolygonBarriers == null) {

      // As with stops, the list starts empty and each change resends the full vector to the core.
      final CoreVector coreVector = ListConverter.toCoreVector(new ArrayList<PolygonBarrier>(), PolygonBarrier.class);

      mPolygonBarriers = new VectorListAdapter<PolygonBarrier>(coreVector) {
        @Override
        public void onListChanged() {
          mCoreRouteParameters.setPolygonBarriers(mPolygonBarriers.getCoreVector());
        }
      };
    }

    return mPolygonBarriers;
  }

  /**
   * Set the polygon barriers of the RouteParameters on the road network.
   *
   * @param polygonBarriers the polygon barriers
   * @throws IllegalArgumentException if given Iterable is null.
   */
  public void setPolygonBarriers(Iterable<PolygonBarrier> polygonBarriers) {

    final String parameterName = "barriers";
    Preconditions.checkNotNull((Object) polygonBarriers, parameterName);
    replaceContents(mPolygonBarriers, polygonBarriers);
    mCoreRouteParameters.setPolygonBarriers(ListConverter.toCoreVector((Iterable<PolygonBarrier>) polygonBarriers, PolygonBarrier.class));
  }

  /**
   * Set the polygon barriers of the route parameters to be all features in the feature table that match the query
   * parameters.
   *
   * @param featureTable    the feature table
   * @param queryParameters the query parameters
   */
  public void setPolygonBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {

    String parameterName = "featureTable";
    Preconditions.checkNotNull(featureTable, parameterName);

    parameterName = "queryParameters";
    Preconditions.checkNotNull(queryParameters, parameterName);

    // The cached list is cleared before the core takes the table-based barriers so the list change
    // cannot overwrite them.
    clearList(mPolygonBarriers);
    mCoreRouteParameters.setPolygonBarriersWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears any polygon barriers set on the route parameters.
   */
  public void clearPolygonBarriers() {
    clearList(mPolygonBarriers);
    mCoreRouteParameters.clearPolygonBarriers();
  }

  /**
   * Get the internal core route parameters.
   *
   * @return the internal core route parameters
   */
  public CoreRouteParameters getInternal() {
    return mCoreRouteParameters;
  }

  /**
   * Clears a list.
   *
   * @param vectorList The list to clear
   */
  private void clearList(VectorListAdapter vectorList) {
    // A list never requested through its getter is null and needs no clearing.
    if (vectorList != null) {
      vectorList.clear();
    }
  }

  /**
   * Replaces the contents of a VectorListAdapter with the contents of another iterable.
   *
   * @param listToReplace The list to replace
   * @param contentList   The content for the new list
   * @param <T>           The parameterised type of the list
   */
  private <T> void replaceContents(VectorListAdapter<T> listToReplace, Iterable<T> contentList) {
    // Skipped when the list was never created, and when the caller passes the cached list itself,
    // since clearing it first would empty the source being copied.
    if (listToReplace != null && !listToReplace.equals(contentList)) {
      listToReplace.clear();
      for (final T obj : contentList) {
        listToReplace.add(obj);
      }
    }
  }
}
