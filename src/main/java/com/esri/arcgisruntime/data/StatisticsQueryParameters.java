package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreStatisticsQueryParameters;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.mapping.TimeExtent;

import java.util.List;

/**
 * Statistics query parameters used for filtering the attribute and geometry results for the statistics to be returned.
 */
public final class StatisticsQueryParameters {

  /**
   * The cached wrapper fields below start null and are filled lazily from this core object, which
   * is the single source of truth for every value.
   */
  private CoreStatisticsQueryParameters mCoreStatisticsQueryParameters;
  private Geometry mGeometry;
  private QueryParameters.SpatialRelationship mSpatialRelationship;
  private VectorListAdapter<String> mGroupedFieldNames;
  private VectorListAdapter<QueryParameters.OrderBy> mOrderByFields;
  private VectorListAdapter<StatisticDefinition> mStatisticDefinitions;
  private TimeExtent mTimeExtent;

  /**
   * Creates a new instance of the StatisticsQueryParameters class.
   *
   * @param statisticDefinitions the statistic definitions of these query parameters
   */
  public StatisticsQueryParameters(Iterable<StatisticDefinition> statisticDefinitions) {
    // A null Iterable is rejected here, before the array conversion is attempted.
    Preconditions.checkNotNull(statisticDefinitions, "statisticDefinitions");
    // The definitions are copied into an array at construction; later changes to the given
    // Iterable do not reach the core object.
    mCoreStatisticsQueryParameters = new CoreStatisticsQueryParameters(
        ListConverter.toCoreVector(statisticDefinitions, StatisticDefinition.class));
  }

  /**
   * Returns a StatisticsQueryParameters wrapping the internal core type, or null if it is null.
   */
  public static StatisticsQueryParameters createFromInternal(CoreStatisticsQueryParameters internal) {
    if (internal != null) {
      return new StatisticsQueryParameters(internal);
    }
    return null;
  }

  private StatisticsQueryParameters(CoreStatisticsQueryParameters coreStatisticsQueryParameters) {
    mCoreStatisticsQueryParameters = coreStatisticsQueryParameters;
  }

  /**
   * Gets the geometry to use for intersection filters used when executing StatisticsQuery.
   *
   * @return Geometry for intersection
   */
  public Geometry getGeometry() {
    // The wrapper is cached after the first read, so repeated calls return the same Geometry
    // instance until setGeometry replaces it.
    if (mGeometry == null) {
      mGeometry = ValueConverter.toGeometry(mCoreStatisticsQueryParameters.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Sets the geometry to use for intersection filters used when executing StatisticsQuery.
   *
   * @param geometry geometry for intersection
   */
  public void setGeometry(Geometry geometry) {
    // Null is rejected, so once a geometry has been set it cannot be cleared through this setter.
    Preconditions.checkNotNull(geometry, "geometry");
    // The core object is updated before the cache, so the cache never holds a geometry the core
    // does not.
    mCoreStatisticsQueryParameters.setGeometry(geometry.getInternal());
    mGeometry = geometry;
  }

  /**
   * Gets the spatial relationship filter used when executing StatisticsQuery.
   *
   * @return spatial relationship
   */
  public QueryParameters.SpatialRelationship getSpatialRelationship() {
    // The converted enum is cached; only setSpatialRelationship changes it afterwards.
    if (mSpatialRelationship == null) {
      mSpatialRelationship = ValueConverter
          .toSpatialRelationship(mCoreStatisticsQueryParameters.getSpatialRelationship());
    }
    return mSpatialRelationship;
  }

  /**
   * Sets the spatial relationship filter used when executing StatisticsQuery.
   *
   * @param spatialRelationship spatial relationship
   */
  public void setSpatialRelationship(QueryParameters.SpatialRelationship spatialRelationship) {
    Preconditions.checkNotNull(spatialRelationship, "spatialRelationship");
    mCoreStatisticsQueryParameters.setSpatialRelationship(ValueConverter.fromSpatialRelationship(spatialRelationship));
    mSpatialRelationship = spatialRelationship;
  }

  /**
   * Gets the attribute filter for this StatisticsQueryParameters.
   *
   * @return the current attribute filter
   */
  public String getWhereClause() {
    return mCoreStatisticsQueryParameters.getWhereClause();
  }

  /**
   * Sets the attribute filter to use in StatisticsQuery.
   *
   * @param whereClause query filter
   */
  public void setWhereClause(String whereClause) {
    // The cast to Object selects the general null check overload; a null clause is rejected rather
    // than clearing the filter.
    Preconditions.checkNotNull((Object) whereClause, "whereClause");
    mCoreStatisticsQueryParameters.setWhereClause(whereClause);
  }

  /**
   * Gets the table field names the statistics result is grouped by.
   *
   * @return a list of field names
   */
  public List<String> getGroupByFieldNames() {
    // The returned list is a live adapter over the core vector, so adding or removing names
    // through it changes the query itself.
    if (mGroupedFieldNames == null) {
      mGroupedFieldNames = new VectorListAdapter<>(mCoreStatisticsQueryParameters.getGroupByFieldNames());
    }
    return mGroupedFieldNames;
  }

  /**
   * Gets the order by fields
   *
   * @return the order by fields
   */
  public List<QueryParameters.OrderBy> getOrderByFields() {
    // Like the group-by list, this is a live view; edits apply directly to the core parameters.
    if (mOrderByFields == null) {
      mOrderByFields = new VectorListAdapter<>(mCoreStatisticsQueryParameters.getOrderByFields());
    }
    return mOrderByFields;
  }

  /**
   * Gets the statistic definitions used for executing StatisticsQuery.
   *
   * @return a list of statistic definitions
   */
  public List<StatisticDefinition> getStatisticDefinitions() {
    // Live view over the core definitions; edits through the list change which statistics are
    // computed.
    if (mStatisticDefinitions == null) {
      mStatisticDefinitions = new VectorListAdapter<>(mCoreStatisticsQueryParameters.getStatisticDefinitions());
    }
    return mStatisticDefinitions;
  }

  /**
   * Sets the time extent filter.
   *
   * @param timeExtent the time extent filter, may be null
   */
  public void setTimeExtent(TimeExtent timeExtent) {
    // Null is allowed here and clears the time filter in the core object.
    mCoreStatisticsQueryParameters.setTimeExtent(timeExtent != null ? timeExtent.getInternal() : null);
    mTimeExtent = timeExtent;
  }

  /**
   * Gets the time extent filter.
   *
   * @return the time extent filter, or {@code null} if not set
   */
  public TimeExtent getTimeExtent() {
    // A null cache also triggers a fresh read from the core, so a cleared extent is re-read on
    // each call.
    if (mTimeExtent == null) {
      mTimeExtent = TimeExtent.createFromInternal(mCoreStatisticsQueryParameters.getTimeExtent());
    }
    return mTimeExtent;
  }

  /**
   * Returns the internal CoreStatisticsQueryParameters instance.
   */
  public CoreStatisticsQueryParameters getInternal() {
    return mCoreStatisticsQueryParameters;
  }

}
