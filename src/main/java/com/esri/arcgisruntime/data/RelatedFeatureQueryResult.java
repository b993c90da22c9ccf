package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreRelatedFeatureQueryResult;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Iterator;
import java.util.List;

/**
 * A RelatedFeatureQueryResult represents the results of a query for related features from an ArcGISFeatureTable.
 */
public final class RelatedFeatureQueryResult implements FeatureSet {

	private final CoreRelatedFeatureQueryResult mCoreRelatedFeatureQueryResult;
	private List<Field> mFields;
	private com.esri.arcgisruntime.internal.util.FeatureIterator mFeatureIterator;
	private ArcGISFeature mFeature;
	private RelationshipInfo mRelationshipInfo;
	private ArcGISFeatureTable mRelatedFeatureTable;
	private SpatialReference mSpatialReference;

	/**
	 * Creates a RelatedFeatureQueryResult from the core RelatedFeatureQueryResult object.
	 *
	 * @param coreRelatedFeatureQueryResult core relatedFeatureQueryResult object
	 * @return a RelatedFeatureQueryResult based on the provided core relatedFeatureQueryResult object, or null if
	 * the core relatedFeatureQueryResult object is null
	 */
	public static RelatedFeatureQueryResult createFromInternal(CoreRelatedFeatureQueryResult
			coreRelatedFeatureQueryResult) {
		return coreRelatedFeatureQueryResult != null ? new RelatedFeatureQueryResult(
				coreRelatedFeatureQueryResult) : null;
	}

	private RelatedFeatureQueryResult(CoreRelatedFeatureQueryResult coreRelatedFeatureQueryResult) {
		this.mCoreRelatedFeatureQueryResult = coreRelatedFeatureQueryResult;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Field> getFields() {
		// Fetched once; a null result from the converter would be fetched again on the next call.
		if (mFields == null) {
			mFields = ListConverter.toList(mCoreRelatedFeatureQueryResult.getFields());
		}

		return mFields;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GeometryType getGeometryType() {
		return ValueConverter.convert(mCoreRelatedFeatureQueryResult.getGeometryType());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SpatialReference getSpatialReference() {
		// Cached after the first non-null read.
		if (mSpatialReference == null) {
			mSpatialReference = SpatialReference.createFromInternal(mCoreRelatedFeatureQueryResult.getSpatialReference());
		}

		return mSpatialReference;
	}

	/**
	 * Returns an iterator over the features in this feature query result.
	 *
	 * @return an iterator over the features in this feature query result
	 */
	@Override
	public Iterator<Feature> iterator() {
		// A new iterator closes the previous one first, so only the most recent iterator from this
		// result is usable; one from an earlier call must not be used after another call.
		if (mFeatureIterator != null) {
			mFeatureIterator.release();
		}

		mFeatureIterator = new com.esri.arcgisruntime.internal.util.FeatureIterator<>(mCoreRelatedFeatureQueryResult.iterator());
		return mFeatureIterator;
	}

	/**
	 * Returns the feature on which related features are being queried.
	 *
	 * @return The base feature on which related features are being queried
	 */
	public ArcGISFeature getFeature() {
		if (mFeature == null) {
			mFeature = ArcGISFeature.createFromInternal(mCoreRelatedFeatureQueryResult.getFeature());
		}
		return mFeature;
	}

	/**
	 * Returns the relationship info of the queried relationship.
	 *
	 * @return the relationship info of the queried relationship
	 */
	public RelationshipInfo getRelationshipInfo() {
		if (mRelationshipInfo == null) {
			mRelationshipInfo = RelationshipInfo.createFromInternal(mCoreRelatedFeatureQueryResult.getRelationshipInfo());
		}
		return mRelationshipInfo;
	}

	/**
	 * True if related features are truncated because of maximum limit for server transfer; it is false otherwise.
	 *
	 * @return true if related features are truncated because of maximum limit for server transfer; it is false
	 * otherwise
	 */
	public boolean isTransferLimitExceeded() {
		return mCoreRelatedFeatureQueryResult.isTransferLimitExceeded();
	}

	/**
	 * The destination feature table from which the related features are being queried.
	 *
	 * @return destination feature table from which the related features are being queried
	 */
	public ArcGISFeatureTable getRelatedTable() {
		if (mRelatedFeatureTable == null){
			// The cast assumes the core related table always converts to an ArcGISFeatureTable;
			// any other type throws ClassCastException.
			mRelatedFeatureTable  = (ArcGISFeatureTable)ValueConverter.convert(mCoreRelatedFeatureQueryResult.getRelatedTable());
		}
		return mRelatedFeatureTable;
	}

	/**
	 * Returns an internal relatedFeatureQueryResult object.
	 *
	 * @return an internal relatedFeatureQueryResult
	 */
	public CoreRelatedFeatureQueryResult getInternal() {
		return mCoreRelatedFeatureQueryResult;
	}
}
