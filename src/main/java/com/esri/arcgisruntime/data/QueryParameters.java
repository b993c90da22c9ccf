package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreOrderBy;
import com.esri.arcgisruntime.internal.jni.CoreQueryParameters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.mapping.TimeExtent;

import java.util.List;

/**
 * Represents the parameters for querying a feature or record set.
 */
public final class QueryParameters {

	public static enum SpatialRelationship {
		UNKNOWN, RELATE, EQUALS, DISJOINT, INTERSECTS, TOUCHES, CROSSES, WITHIN, CONTAINS, OVERLAPS, ENVELOPE_INTERSECTS, INDEX_INTERSECTS
	}

	public static enum SortOrder {
		ASCENDING, DESCENDING
	}

	public static final class OrderBy {

		private final CoreOrderBy mCoreOrderBy;

		/**
		 * Creates an OrderBy instance.
		 *
		 * @param fieldName name of the field to order the data by
		 * @param sortOrder the sort direction of the ordering
		 */
		public OrderBy(String fieldName, SortOrder sortOrder) {
			Preconditions.checkNotNull(fieldName, "fieldName");
			Preconditions.checkNotNull(sortOrder, "sortOrder");
			this.mCoreOrderBy = new CoreOrderBy(fieldName, ValueConverter.convert(sortOrder));
		}

		private OrderBy(CoreOrderBy coreOrderBy) {
			this.mCoreOrderBy = coreOrderBy;
		}

		/**
		 * Creates an OrderBy instance from the CoreOrderBy object.
		 *
		 * @param coreOrderBy core orderBy object
		 * @return an OrderBy instance with the provided core orderBy object, or null if the core orderBy object is null
		 */
		public static OrderBy createFromInternal(CoreOrderBy coreOrderBy) {
			return coreOrderBy != null ? new OrderBy(coreOrderBy) : null;
		}

		/**
		 * Returns an internal core orderBy object.
		 *
		 * @return an internal core orderBy object
		 */
		public CoreOrderBy getInternal() {
			return mCoreOrderBy;
		}

		/**
		 * Gets the name of the sort field.
		 *
		 * @return name of the sort field
		 */
		public String getFieldName() {
			return mCoreOrderBy.getFieldName();
		}

		/**
		 * Gets the sort direction of the ordering.
		 *
		 * @return the sort direction of the ordering
		 */
		public SortOrder getSortOrder() {
			return ValueConverter.convert(mCoreOrderBy.getSortOrder());
		}
	}

	/**
	 * Cached wrappers for core values; setters update both the core and the cache, and getters
	 * fill the cache on first read.
	 */
	private Geometry mGeometry;
	private SpatialReference mOutSR;
	private VectorListAdapter<Long> mObjectIds;
	private VectorListAdapter<OrderBy> mOrderBy;
	private TimeExtent mTimeExtent;
	private final CoreQueryParameters mCoreQueryParameters;

	/**
	 * Creates a QueryParameters instance.
	 */
	public QueryParameters() {
		mCoreQueryParameters = new CoreQueryParameters();
	}

	/**
	 * Creates a QueryParameters from the core QueryParameters object.
	 *
	 * @param coreQueryParameters core queryParameters object
	 * @return a queryParameters object based on the provided core queryParameters object, or null if the core
	 * queryParameters is null
	 */
	public static QueryParameters createFromInternal(CoreQueryParameters coreQueryParameters) {
		return coreQueryParameters != null ? new QueryParameters(coreQueryParameters) : null;
	}

	private QueryParameters(CoreQueryParameters coreQueryParameters) {
		this.mCoreQueryParameters = coreQueryParameters;
	}

	/**
	 * Gets the where clause for the query. The where clause is a predicate used to filter features or records.
	 *
	 * @return the where clause for the query
	 */
	public String getWhereClause() {
		return mCoreQueryParameters.getWhereClause();
	}

	/**
	 * Sets the where clause for the query. The where clause is a predicate used to filter features or records.
	 *
	 * @param clause the where clause for the query
	 */
	public void setWhereClause(String clause) {
		mCoreQueryParameters.setWhereClause(clause);
	}

	/**
	 * Gets the input Geometry to use in the query.
	 *
	 * @return geometry input Geometry object
	 */
	public Geometry getGeometry() {
		// Only filled while null, so a null geometry in the core is asked for again on every call.
		if (mGeometry == null) {
			mGeometry = ValueConverter.convert(mCoreQueryParameters.getGeometry());
		}
		return mGeometry;
	}

	/**
	 * Sets the non-null geometry input Geometry to use in the query.
	 *
	 * @param geometry geometry input Geometry object
	 * @throws IllegalArgumentException if geometry is null
	 */
	public void setGeometry(Geometry geometry) {
		if (geometry == null) {
			throw new IllegalArgumentException(String.format("Parameter %s must not be null", "geometry"));
		}

		// The core is updated first, so when getInternal throws, the cache keeps its old value.
		mCoreQueryParameters.setGeometry(geometry.getInternal());
		// set cached value
		mGeometry = geometry;
	}

	/**
	 * Gets the spatial relationship used in the query. 
	 * <p>
	 * The spatial relationship is associated with the geometry input.
	 *
	 * @return the spatial relationship used in the query
	 */
	public SpatialRelationship getSpatialRelationship() {
		return ValueConverter.convert(mCoreQueryParameters.getSpatialRelationship());
	}

	/**
	 * Sets the spatial relationship used in the query. 
	 * <p>
	 * The spatial relationship is associated with the geometry input.
	 *
	 * @param spatialRelationship the spatial relationship used in the query
	 * @throws IllegalArgumentException if spatialRelationship is null
	 */
	public void setSpatialRelationship(SpatialRelationship spatialRelationship) {
		if (spatialRelationship == null) {
			throw new IllegalArgumentException(String.format("Parameter %s must not be null", "spatialRelationship"));
		}
		mCoreQueryParameters.setSpatialRelationship(ValueConverter.convert(spatialRelationship));
	}

	/**
	 * Gets the spatialReference to project the result geometries to.
	 *
	 * @return the spatialReference to project the result geometries to.
	 */
	public SpatialReference getOutSpatialReference() {
		if (mOutSR == null) {
			mOutSR = SpatialReference.createFromInternal(mCoreQueryParameters.getOutSpatialReference());
		}
		return mOutSR;
	}

	/**
	 * Sets the spatialReference to project the result geometries to. A null value is ignored.
	 *
	 * @param spatialReference the spatialReference to project the result geometries to.
	 */
	public void setOutSpatialReference(SpatialReference spatialReference) {
		// Null is ignored rather than clearing the value, so once an output spatial reference is
		// set it cannot be reset to none here.
		if (spatialReference == null) {
			return;
		}
		mCoreQueryParameters.setOutSpatialReference(spatialReference.getInternal());
		// set cached value
		mOutSR = spatialReference;
	}

	/**
	 * Gets the input spatialReference of the query geometry. This returns null if geometry is also null.
	 *
	 * @return the input spatialReference of the query geometry
	 */
	public SpatialReference getInSpatialReference() {
		// Reads only the cached geometry; a geometry present in the core but never read through
		// getGeometry gives null here.
		return mGeometry == null ? null : mGeometry.getSpatialReference();
	}

	/**
	 * Sets whether geometry is returned with the query.
	 *
	 * @param returnGeometry set true to return geometry in the query
	 */
	public void setReturnGeometry(boolean returnGeometry) {
		mCoreQueryParameters.setReturnGeometry(returnGeometry);
	}

	/**
	 * Returns whether geometry is returned with the query.
	 *
	 * @return true if geometry is returned in the query
	 */
	public boolean isReturnGeometry() {
		return mCoreQueryParameters.getReturnGeometry();
	}

	/**
	 * Gets a list of feature IDs to be used in the query.
	 *
	 * @return a list of feature IDs to be used in the query.
	 */
	public List<Long> getObjectIds() {
		// The returned list wraps the core collection, so edits to it change the query; it is
		// created once and reused.
		if (mObjectIds == null) {
			mObjectIds = new VectorListAdapter<>(mCoreQueryParameters.getObjectIds());
		}
		return mObjectIds;
	}

	/**
	 * Gets a list of fields to order the results by. The order of the list defines the sort.
	 *
	 * @return a list of fields to order the results by.
	 */
	public List<OrderBy> getOrderByFields() {
		if (mOrderBy == null) {
			mOrderBy = new VectorListAdapter<>(mCoreQueryParameters.getOrderByFields());
		}
		return mOrderBy;
	}

	/**
	 * Sets the maximum number of features (records) returned per query result.
	 *
	 * @param maxFeatures maximum number of features returned.
	 * @throws IllegalArgumentException if maxFeatures < 0
	 */
	public void setMaxFeatures(int maxFeatures) {
		// Zero is accepted; only negative values are rejected.
		if (maxFeatures < 0) {
			throw new IllegalArgumentException("Max features cannot be less than 0.");
		}
		mCoreQueryParameters.setMaxFeatures(maxFeatures);
	}

	/**
	 * Gets the max number of features returned per query result.
	 *
	 * @return the max number of features returned per query result.
	 */
	public int getMaxFeatures() {
		return mCoreQueryParameters.getMaxFeatures();
	}

	/**
	 * Sets the index of the first feature (record) to return; used as an offset.
	 *
	 * @param resultOffset index of first feature returned.
	 */
	public void setResultOffset(int resultOffset) {
		// Negative offsets are not checked here and are passed to the core unchanged.
		mCoreQueryParameters.setResultOffset(resultOffset);
	}

	/**
	 * Gets the index of the first feature (record) to return; used as an offset.
	 *
	 * @return index of first feature returned.
	 */
	public int getResultOffset() {
		return mCoreQueryParameters.getResultOffset();
	}

	/**
	 * Sets the time extent object used to filter query results.
	 *
	 * @param timeExtent the temporal object used to filter query results.
	 */
	public void setTimeExtent(TimeExtent timeExtent) {
		// Null clears the extent in the core as well as in the cache.
		mCoreQueryParameters.setTimeExtent(timeExtent != null ? timeExtent.getInternal() : null);
		// set cached value
		mTimeExtent = timeExtent;
	}

	/**
	 * Gets the time extent object used to filter query results.
	 *
	 * @return the time extent object used to filter query results.
	 */
	public TimeExtent getTimeExtent() {
		// After being set to null, the next get reads the core again, which gives null unless the
		// core holds a value.
		if (mTimeExtent == null) {
			mTimeExtent = TimeExtent.createFromInternal(mCoreQueryParameters.getTimeExtent());
		}
		return mTimeExtent;
	}

	/**
	 * Returns the maximum allowable offset used to generalize returned geometries of the query.
	 *
	 * @return the maximum allowable offset used to generalize returned geometries of the query.
	 */
	public double getMaxAllowableOffset() {
		return this.mCoreQueryParameters.getMaxAllowableOffset();
	}

	/**
	 * Sets the maximum allowable offset used to generalize returned geometries of the query.
	 *
	 * @param maxAllowableOffset maximum allowable offset used to generalize returned geometries of the query.
	 */
	public void setMaxAllowableOffset(double maxAllowableOffset) {
		this.mCoreQueryParameters.setMaxAllowableOffset(maxAllowableOffset);
	}

	/**
	 * Returns an internal CoreQueryParameters object.
	 *
	 * @return an internal CoreQueryParameters object
	 */
	public CoreQueryParameters getInternal() {
		return mCoreQueryParameters;
	}
}
