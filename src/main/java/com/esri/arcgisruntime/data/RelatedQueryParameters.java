package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.internal.jni.CoreRelatedQueryParameters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Provides a way to specify parameters for querying related features or records to a feature or record from a table
 * or the subtypes in a table. You need to create these objects to use in the method GeodatabaseFeatureTable
 * .queryRelatedFeaturesAsync or  ServiceFeatureTable.queryRelatedFeaturesAsync.
 */
public final class RelatedQueryParameters {

	/**
	 * Every getter and setter delegates to this native object, so it is the single source of truth
	 * for the query values; the fields below only cache wrappers built from it.
	 */
	private final CoreRelatedQueryParameters mCoreRelatedQueryParameters;
	/**
	 * Null when the object was built by createFromInternal; getRelationshipInfo then fills it
	 * lazily from the native object.
	 */
	private RelationshipInfo mRelationshipInfo;
	/**
	 * Built on first call to getOrderByFields and then reused, so callers keep seeing the same
	 * live list.
	 */
	private List<QueryParameters.OrderBy> mOrderBy;

	/**
	 * Constructs a new {@link RelatedQueryParameters} object
	 *
	 * @param relationshipInfo the {@link RelationshipInfo} on which to perform the query
	 */
	public RelatedQueryParameters(RelationshipInfo relationshipInfo) {
		// Checked before relationshipInfo.getInternal() is called on the next line, so a null
		// argument fails with a named-parameter error.
		Preconditions.checkNotNull(relationshipInfo, "relationshipInfo");
		mCoreRelatedQueryParameters = new CoreRelatedQueryParameters(relationshipInfo.getInternal());
		// Keeping the caller's instance means getRelationshipInfo returns the same object that was
		// passed in, not a new wrapper.
		mRelationshipInfo = relationshipInfo;
	}

	/**
	 * Creates new {@link RelatedQueryParameters} from an internal native {@link CoreRelatedQueryParameters} object. Will
	 * return null if the passed in parameter is null.
	 *
	 * @param coreRelatedQueryParameters an internal {@link CoreRelatedQueryParameters}
	 * @return a new {@link RelatedQueryParameters}
	 */
	public static RelatedQueryParameters createFromInternal(CoreRelatedQueryParameters coreRelatedQueryParameters) {
		// A null native object maps to null rather than to a wrapper around nothing.
		return (coreRelatedQueryParameters != null) ? new RelatedQueryParameters(coreRelatedQueryParameters) : null;
	}

	/**
	 * The relationship info is left unset here and resolved lazily from the native object when
	 * first requested.
	 */
	private RelatedQueryParameters(CoreRelatedQueryParameters coreRelatedQueryParameters) {
		mCoreRelatedQueryParameters = coreRelatedQueryParameters;
	}

	/**
	 * Gets the order by clauses. The order by clauses are used to sort features or records in the query response by
	 * the specified fields either in ascending or descending order.
	 *
	 * @return an ordered {@link List} of order by clauses {@link QueryParameters.OrderBy}
	 */
	public List<QueryParameters.OrderBy> getOrderByFields() {
		if (mOrderBy == null) {
			// The adapter wraps the native order-by vector, so adding or removing entries through
			// the returned list changes the native parameters directly.
			mOrderBy = new VectorListAdapter<>(mCoreRelatedQueryParameters.getOrderByFields());
		}
		return mOrderBy;
	}

	/**
	 * Set a SQL 92 WHERE clause to apply a filter on the related features or records to be fetched when using feature
	 * services. This is not applied to fetching related features or records from a feature table. The filter is
	 * applied on top of the definition expression that is defined for the table or layer.
	 *
	 * @param whereClause the where clause for determining the related features/records
	 */
	public void setWhereClause(String whereClause) {
		mCoreRelatedQueryParameters.setWhereClause(whereClause);
	}

	/**
	 * Gets a SQL 92 WHERE clause used to return related features or records that meet particular expression
	 * criteria. The default action is to return all the related features or records.
	 *
	 * @return the where clause for determining the related features/records
	 */
	public String getWhereClause() {
		return mCoreRelatedQueryParameters.getWhereClause();
	}

	/**
	 * Gets the {@link RelationshipInfo} object containing information of all the realtionships from the
	 * table to its related table.
	 */
	public RelationshipInfo getRelationshipInfo() {
		// The cached value is replaced by setRelationshipInfo, so this lazy fill only runs when
		// neither the constructor nor the setter has stored one.
		if (mRelationshipInfo == null) {
			mRelationshipInfo = RelationshipInfo.createFromInternal(mCoreRelatedQueryParameters.getRelationshipInfo());
		}
		return mRelationshipInfo;
	}

	/**
	 * Sets the {@link RelationshipInfo} containing information of all the realtionships from the
	 * table to its related table.
	 *
	 * @param relationshipInfo the relationship info to query on
	 */
	public void setRelationshipInfo(RelationshipInfo relationshipInfo) {
		Preconditions.checkNotNull(relationshipInfo, "relationshipInfo");
		// The Java cache and the native value are both updated, so the getter and the native query
		// stay in agreement.
		mRelationshipInfo = relationshipInfo;
		mCoreRelatedQueryParameters.setRelationshipInfo(relationshipInfo.getInternal());
	}

	/**
	 * Sets the boolean that indicates whether the related query should return the geometry of a query. This parameter
	 * does not apply to fetching related feature or records directly from the feature table.
	 *
	 * @param returnGeometry returns the geometries of the query if true
	 */
	public void setReturnGeometry(boolean returnGeometry) {
		mCoreRelatedQueryParameters.setReturnGeometry(returnGeometry);
	}

	/**
	 * Determines whether the related query should return the geometry of a query.
	 *
	 * @return true if the query returns the geometry
	 */
	public boolean isReturnGeometry() {
		return mCoreRelatedQueryParameters.isReturnGeometry();
	}

	/**
	 * Specifies the starting point or "place" of the first feature to be returned by a query.
	 */
	public void setResultOffset(int offset) {
		mCoreRelatedQueryParameters.setResultOffset(offset);
	}

	/**
	 * Determines the starting position of the first feature to be returned by a query.
	 *
	 * @return the offset used when getting the Results for the related query
	 */
	public int getResultOffset() {
		return mCoreRelatedQueryParameters.getResultOffset();
	}

	/**
	 * Specifies the maximum number of features or records to return by a query. If not specified, then by default the max record
	 * count is the maximum number of features/records that are returned from the related query. If explicitly
	 * specified, then it only returns less records than the number set. Using this parameter is similar to the topN
	 * parameter in SQL language.
	 *
	 * @param maxFeatures the max record count for the query
	 */
	public void setMaxFeatures(int maxFeatures) {
		// The value is validated by Preconditions.checkValue before it is passed to the native
		// object.
		Preconditions.checkNotNegative(maxFeatures, "maxFeatures");
		mCoreRelatedQueryParameters.setMaxFeatures(maxFeatures);
	}

	/**
	 * The maximum number of features or records to return by a query. If not specified, then by default the max
	 * record count is the maximum
	 * number of features that are returned from the related query.
	 */

	public int getMaxFeatures() {
		return mCoreRelatedQueryParameters.getMaxFeatures();
	}

	/**
	 * Gets the internal  {@link CoreRelatedQueryParameters}
	 *
	 * @return the internal object
	 */
	public CoreRelatedQueryParameters getInternal() {
		return mCoreRelatedQueryParameters;
	}
}
