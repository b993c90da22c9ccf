package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaParameters;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.Calendar;
import java.util.List;

/**
 * Represents the parameters for a service area analysis. Use ServiceAreaTask.createDefaultParametersAsync()
 * to obtain a default ServiceAreaParameters instance.
 */
public final class ServiceAreaParameters {

  private final CoreServiceAreaParameters mCoreServiceAreaParameters;
  private TravelMode mTravelMode;
  private SpatialReference mOutputSpatialReference;
  private Calendar mStartTime;
  private List<Double> mDefaultImpedanceCutoffs;
  private List<String> mAccumulateAttributeNames;

  public static ServiceAreaParameters createFromInternal(CoreServiceAreaParameters coreParams) {
    return coreParams != null ? new ServiceAreaParameters(coreParams) : null;
  }

  private ServiceAreaParameters(CoreServiceAreaParameters coreParams) {
    mCoreServiceAreaParameters = coreParams;
  }

  /**
   * Gets a list of attribute names to accumulate during the analysis.
   *
   * @return list of accumulation attributes
   */
  public List<String> getAccumulateAttributeNames() {
    // The adapter is backed by the core vector, so adding names to the returned list changes the
    // parameters directly.
    if (mAccumulateAttributeNames == null) {
      mAccumulateAttributeNames = new VectorListAdapter<>(mCoreServiceAreaParameters.getAccumulateAttributeNames());
    }
    return mAccumulateAttributeNames;
  }

  /**
   * Returns the travel mode used for the analysis.
   */
  public TravelMode getTravelMode() {
    // Cached after the first read; setTravelMode replaces both the core value and this cache.
    if (mTravelMode == null) {
      mTravelMode = TravelMode.createFromInternal(mCoreServiceAreaParameters.getTravelMode());
    }
    return mTravelMode;
  }

  /**
   * Sets the travel mode used for the analysis.
   */
  public void setTravelMode(TravelMode travelMode) {
    Preconditions.checkNotNull(travelMode, "travelMode");
    mCoreServiceAreaParameters.setTravelMode(travelMode.getInternal());
    mTravelMode = travelMode;
  }

  /**
   * Returns the time the analysis results apply to.
   */
  public Calendar getStartTime() {
    // A null core time leaves the cache null, so each later call asks the core again until a time
    // is set.
    if (mStartTime == null) {
      CoreDateTime dateTime = mCoreServiceAreaParameters.getStartTime();
      if (dateTime != null) {
        // The core date-time is disposed in finally so the native object is released even if the
        // conversion throws.
        try {
          mStartTime = ValueConverter.toCalendar(dateTime);
        } finally {
          dateTime.dispose();
        }
      }
    }
    return mStartTime;
  }

  /**
   * Sets the time the analysis results apply to.
   */
  public void setStartTime(Calendar startTime) {
    if (startTime != null) {
      // The time goes to the core as Unix milliseconds, so only the instant is kept; for example a
      // Calendar at 1000 ms past the epoch is sent as 1000.
      CoreDateTime coreDateTime = CoreDateTime.fromUnixMilliseconds(startTime.getTimeInMillis());
      // If the core conversion returns null, the core start time is left unchanged, yet the cached
      // value below is still updated.
      if (coreDateTime != null) {
        try {
          mCoreServiceAreaParameters.setStartTime(coreDateTime);
        } finally {
          // The parameters get the value before the temporary core date-time is disposed, so
          // disposal must stay after the set.
          coreDateTime.dispose();
        }
      }
    } else {
      // Passing null clears the start time; the cast picks the CoreDateTime overload.
      mCoreServiceAreaParameters.setStartTime((CoreDateTime) null);
    }
    // The caller's Calendar is cached as given, so later changes to that object show up in
    // getStartTime but are not sent to the core.
    mStartTime = startTime;
  }

  /**
   * Returns the output spatial reference for the analysis results.
   */
  public SpatialReference getOutputSpatialReference() {
    if (mOutputSpatialReference == null) {
      mOutputSpatialReference = SpatialReference
          .createFromInternal(mCoreServiceAreaParameters.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  /**
   * Sets the output spatial reference for the analysis results.
   */
  public void setOutputSpatialReference(SpatialReference outputSpatialReference) {
    Preconditions.checkNotNull(outputSpatialReference, "outputSpatialReference");
    // Unlike the other setters, the cache is updated before the core call, so if the core call
    // throws, the cache and core disagree.
    mOutputSpatialReference = outputSpatialReference;
    mCoreServiceAreaParameters.setOutputSpatialReference(outputSpatialReference.getInternal());
  }

  /**
   * Returns the list of default impedance cutoffs.
   */
  public List<Double> getDefaultImpedanceCutoffs() {
    // Edits to this list change the default cutoffs held by the core parameters.
    if (mDefaultImpedanceCutoffs == null) {
      mDefaultImpedanceCutoffs = new VectorListAdapter<>(mCoreServiceAreaParameters.getDefaultImpedanceCutoffs());
    }
    return mDefaultImpedanceCutoffs;
  }

  /**
   * Returns the direction of travel of facilities.
   */
  public TravelDirection getTravelDirection() {
    return ValueConverter.toTravelDirection(mCoreServiceAreaParameters.getTravelDirection());
  }

  /**
   * Sets the direction of travel of facilities.
   */
  public void setTravelDirection(TravelDirection travelDirection) {
    Preconditions.checkNotNull(travelDirection, "travelDirection");
    mCoreServiceAreaParameters.setTravelDirection(ValueConverter.toCoreTravelDirection(travelDirection));
  }

  /**
   * Returns the polygon buffer distance.
   */
  public double getPolygonBufferDistance() {
    return mCoreServiceAreaParameters.getPolygonBufferDistance();
  }

  /**
   * Sets the polygon buffer distance.
   */
  public void setPolygonBufferDistance(double polygonBufferDistance) {
    mCoreServiceAreaParameters.setPolygonBufferDistance(polygonBufferDistance);
  }

  /**
   * Returns the detail of the service area polygons.
   */
  public ServiceAreaPolygonDetail getPolygonDetail() {
    return ValueConverter.toServiceAreaPolygonDetail(mCoreServiceAreaParameters.getPolygonDetail());
  }

  /**
   * Sets the detail of the service area polygons.
   */
  public void setPolygonDetail(ServiceAreaPolygonDetail polygonDetail) {
    Preconditions.checkNotNull(polygonDetail, "polygonDetail");
    mCoreServiceAreaParameters.setPolygonDetail(ValueConverter.toCoreServiceAreaPolygonDetail(polygonDetail));
  }

  /**
   * Returns how multiple overlapping service areas are represented in the results.
   */
  public ServiceAreaOverlapGeometry getGeometryAtOverlap() {
    return ValueConverter.toServiceAreaOverlapGeometry(mCoreServiceAreaParameters.getGeometryAtOverlap());
  }

  /**
   * Sets how multiple overlapping service areas are represented in the results.
   */
  public void setGeometryAtOverlap(ServiceAreaOverlapGeometry geometryAtOverlap) {
    Preconditions.checkNotNull(geometryAtOverlap, "geometryAtOverlap");
    mCoreServiceAreaParameters.setGeometryAtOverlap(ValueConverter.toCoreServiceAreaOverlapGeometry(geometryAtOverlap));
  }

  /**
   * Returns how service area cutoffs are represented in the results.
   */
  public ServiceAreaPolygonCutoffGeometry getGeometryAtCutoff() {
    return ValueConverter.toServiceAreaPolygonCutoffGeometry(mCoreServiceAreaParameters.getGeometryAtCutoff());
  }

  /**
   * Sets how service area cutoffs are represented in the results.
   */
  public void setGeometryAtCutoff(ServiceAreaPolygonCutoffGeometry geometryAtCutoff) {
    Preconditions.checkNotNull(geometryAtCutoff, "geometryAtCutoff");
    mCoreServiceAreaParameters
        .setGeometryAtCutoff(ValueConverter.toCoreServiceAreaPolygonCutoffGeometry(geometryAtCutoff));
  }

  /**
   * Returns whether to return the point barriers used for the analysis as part of the ServiceAreaResult.
   */
  public boolean isReturnPointBarriers() {
    return mCoreServiceAreaParameters.getReturnPointBarriers();
  }

  /**
   * Sets whether to return the point barriers used for the analysis as part of the ServiceAreaResult.
   */
  public void setReturnPointBarriers(boolean returnPointBarriers) {
    mCoreServiceAreaParameters.setReturnPointBarriers(returnPointBarriers);
  }

  /**
   * Returns whether to return the polyline barriers used for the analysis as part of the ServiceAreaResult.
   */
  public boolean isReturnPolylineBarriers() {
    return mCoreServiceAreaParameters.getReturnPolylineBarriers();
  }

  /**
   * Sets whether to return the polyline barriers used for the analysis as part of the ServiceAreaResult.
   */
  public void setReturnPolylineBarriers(boolean returnPolylineBarriers) {
    mCoreServiceAreaParameters.setReturnPolylineBarriers(returnPolylineBarriers);
  }

  /**
   * Returns whether to return the polygon barriers used for the analysis as part of the ServiceAreaResult.
   */
  public boolean isReturnPolygonBarriers() {
    return mCoreServiceAreaParameters.getReturnPolygonBarriers();
  }

  /**
   * Sets whether to return the polygon barriers used for the analysis as part of the ServiceAreaResult.
   */
  public void setReturnPolygonBarriers(boolean returnPolygonBarriers) {
    mCoreServiceAreaParameters.setReturnPolygonBarriers(returnPolygonBarriers);
  }

  /**
   * Returns whether service area polylines will be returned in the ServiceAreaResult.
   */
  public boolean isReturnPolylines() {
    return mCoreServiceAreaParameters.getReturnPolylines();
  }

  /**
   * Sets whether service area polylines will be returned in the ServiceAreaResult.
   */
  public void setReturnPolylines(boolean returnPolylines) {
    mCoreServiceAreaParameters.setReturnPolylines(returnPolylines);
  }

  /**
   * Returns whether service area polygons will be returned in the ServiceAreaResult.
   */
  public boolean isReturnPolygons() {
    return mCoreServiceAreaParameters.getReturnPolygons();
  }

  /**
   * Sets whether service area polygons will be returned in the ServiceAreaResult.
   */
  public void setReturnPolygons(boolean returnPolygons) {
    mCoreServiceAreaParameters.setReturnPolygons(returnPolygons);
  }

  /**
   * Sets the facilities for which service areas will be generated.
   */
  public void setFacilities(Iterable<ServiceAreaFacility> facilities) {
    // The cast to Object chooses the single-object checkNotNull overload for an Iterable argument.
    Preconditions.checkNotNull((Object) facilities, "facilities");
    // All facilities are converted to their core objects in one pass, replacing any facilities set
    // before.
    mCoreServiceAreaParameters.setFacilities(ListConverter.toCoreVector(facilities, ServiceAreaFacility.class));
  }

  /**
   * Sets the facilities from the given feature table and query parameters.
   */
  public void setFacilities(ArcGISFeatureTable facilityFeatureTable, QueryParameters queryParameters) {
    // The table and query are handed to the core, which uses the query to pick facility features
    // from the table.
    Preconditions.checkNotNull(facilityFeatureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreServiceAreaParameters.setFacilitiesWithFeatureTable(facilityFeatureTable.getInternal(),
        queryParameters.getInternal());
  }

  /**
   * Clears any facilities specified previously.
   */
  public void clearFacilities() {
    mCoreServiceAreaParameters.clearFacilities();
  }

  /**
   * Sets the point barriers to use for the analysis.
   */
  public void setPointBarriers(Iterable<PointBarrier> pointBarriers) {
    // Same Object cast as for facilities; the barriers given replace any earlier point barriers.
    Preconditions.checkNotNull((Object) pointBarriers, "barriers");
    mCoreServiceAreaParameters.setPointBarriers(ListConverter.toCoreVector(pointBarriers, PointBarrier.class));
  }

  /**
   * Sets the point barriers from the given feature table and query parameters.
   */
  public void setPointBarriers(ArcGISFeatureTable barrierFeatureTable, QueryParameters queryParameters) {
    Preconditions.checkNotNull(barrierFeatureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreServiceAreaParameters
        .setPointBarriersWithFeatureTable(barrierFeatureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears any point barriers specified previously.
   */
  public void clearPointBarriers() {
    mCoreServiceAreaParameters.clearPointBarriers();
  }

  /**
   * Sets the polyline barriers to use for the analysis.
   */
  public void setPolylineBarriers(Iterable<PolylineBarrier> polylineBarriers) {
    // The list replaces any polyline barriers set before.
    Preconditions.checkNotNull((Object) polylineBarriers, "barriers");
    mCoreServiceAreaParameters
        .setPolylineBarriers(ListConverter.toCoreVector(polylineBarriers, PolylineBarrier.class));
  }

  /**
   * Sets the polyline barriers from the given feature table and query parameters.
   */
  public void setPolylineBarriers(ArcGISFeatureTable barrierFeatureTable, QueryParameters queryParameters) {
    Preconditions.checkNotNull(barrierFeatureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreServiceAreaParameters
        .setPolylineBarriersWithFeatureTable(barrierFeatureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears any polyline barriers specified previously.
   */
  public void clearPolylineBarriers() {
    mCoreServiceAreaParameters.clearPolylineBarriers();
  }

  /**
   * Sets the polygon barriers to use for the analysis.
   */
  public void setPolygonBarriers(Iterable<PolygonBarrier> polygonBarriers) {
    // The list replaces any polygon barriers set before.
    Preconditions.checkNotNull((Object) polygonBarriers, "barriers");
    mCoreServiceAreaParameters
        .setPolygonBarriers(ListConverter.toCoreVector(polygonBarriers, PolygonBarrier.class));
  }

  /**
   * Sets the polygon barriers from the given feature table and query parameters.
   */
  public void setPolygonBarriers(ArcGISFeatureTable barrierFeatureTable, QueryParameters queryParameters) {
    Preconditions.checkNotNull(barrierFeatureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreServiceAreaParameters
        .setPolygonBarriersWithFeatureTable(barrierFeatureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears any polygon barriers specified previously.
   */
  public void clearPolygonBarriers() {
    mCoreServiceAreaParameters.clearPolygonBarriers();
  }

  /**
   * Retrieves the search where clause for a layer.
   *
   * @param layerName the name of the layer
   * @return the where clause
   */
  public String getSearchWhereClause(String layerName) {
    return mCoreServiceAreaParameters.getSearchWhereClause(layerName);
  }

  /**
   * Sets the search where clause for a layer.
   *
   * @param layerName   the name of the layer
   * @param whereClause the where clause
   */
  public void setSearchWhereClause(String layerName, String whereClause) {
    mCoreServiceAreaParameters.setSearchWhereClause(layerName, whereClause);
  }

  public CoreServiceAreaParameters getInternal() {
    return mCoreServiceAreaParameters;
  }

}
