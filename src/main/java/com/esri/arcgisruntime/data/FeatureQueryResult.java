package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreFeatureQueryResult;
import com.esri.arcgisruntime.internal.util.FeatureIterator;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Iterator;
import java.util.List;

/**
 * Represents the result of a query for features from a feature table.
 * Spatial references and geometry types are made available, as well as
 * information on whether or not the transfer limit is exceeded.
 */
public final class FeatureQueryResult implements FeatureSet {

	/**
	 * The cached values are filled lazily from the core result on first request and never
	 * refreshed.
	 */
	private List<Field> mFields;
	private SpatialReference mSpatialReference;
	private GeometryType mGeometryType;
	private FeatureIterator mFeatureIterator;

	private final CoreFeatureQueryResult mCoreFeatureQueryResult;

	private FeatureQueryResult(CoreFeatureQueryResult coreFeatureQueryResult) {
		mCoreFeatureQueryResult = coreFeatureQueryResult;
	}

	public static FeatureQueryResult createFromInternal(CoreFeatureQueryResult coreFeatureQueryResult) {
		FeatureQueryResult featureQueryResult = null;
		if (coreFeatureQueryResult != null) {
			featureQueryResult = new FeatureQueryResult(coreFeatureQueryResult);
		}
		return featureQueryResult;
	}

	/**
	 * Gets whether the data transfer limit has been exceeded, preventing the
	 * features in this query result from being fully returned.
	 *
	 * @return true if the data transfer limit was exceeded; false otherwise.
	 */
	public boolean isTransferLimitExceeded() {
		// When true, the features returned are only part of what matched the query.
		return mCoreFeatureQueryResult.isTransferLimitExceeded();
	}

	/**
	 * Returns an iterator over the features in this query result.
	 *
	 * @return an iterator over the features in this query result.
	 */
	@Override
	public Iterator<Feature> iterator() {

		// Only the most recent iterator stays valid; starting a new iteration releases the old
		// one, so two nested loops over the same result are not supported.
		if (mFeatureIterator != null) {
			mFeatureIterator.release();
		}

		mFeatureIterator = new FeatureIterator<>(mCoreFeatureQueryResult.iterator());

		return mFeatureIterator;
	}

	/**
	 * Gets the collection of Fields for this query result.
	 *
	 * @return the collection of Fields for this query result.
	 */
	@Override
	public List<Field> getFields() {

		if (mFields == null) {
			mFields = ListConverter.toList(mCoreFeatureQueryResult.getFields());
		}

		return mFields;
	}

	/**
	 * Gets a Geometry type enumeration value specifying the type of geometry
	 * for the features of the query result.
	 *
	 * @return a Geometry type enumeration value specifying the type of geometry
	 * for the features of the query result.
	 */
	@Override
	public GeometryType getGeometryType() {

		if (mGeometryType == null) {
			mGeometryType = ValueConverter.convert(mCoreFeatureQueryResult.getGeometryType());
		}

		return mGeometryType;
	}

	/**
	 * Gets a SpatialReference describing the spatial reference coordinate
	 * system for the query result.
	 *
	 * @return a SpatialReference describing the spatial reference coordinate
	 * system for the query result.
	 */
	@Override
	public SpatialReference getSpatialReference() {

		if (mSpatialReference == null) {
			// A null core spatial reference is not cached, so the conversion is repeated on each
			// call.
			mSpatialReference = SpatialReference.createFromInternal(mCoreFeatureQueryResult.getSpatialReference());
		}

		return mSpatialReference;
	}

	public CoreFeatureQueryResult getInternal() {
		return mCoreFeatureQueryResult;
	}
}
