package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureSet;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatureSet;
import com.esri.arcgisruntime.internal.util.FeatureIterator;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Iterator;
import java.util.List;

/**
 * Represents a feature set parameter of a geoprocessing service.
 * <p>
 * A <code>GeoprocessingFeatureSet</code> instance is used to 
 * read a feature set output parameter from a service.
 * 
 * @see GeoprocessingParameter
 */
public final class GeoprocessingFeatureSet implements FeatureSet {

	/**
	 * Fields and spatial reference are converted on first use and cached.
	 */
	private List<Field> mFields;
	private SpatialReference mSpatialReference;

	private FeatureIterator mFeatureIterator;

	private final CoreGeoprocessingFeatureSet mCoreGeoprocessingFeatureSet;
	
	/**
	 * Instances are built only through createFromInternal.
	 */
	private GeoprocessingFeatureSet(CoreGeoprocessingFeatureSet coreGeoprocessingFeatureSet) {
		mCoreGeoprocessingFeatureSet = coreGeoprocessingFeatureSet;
	}

	/**
	 * Gets a value indicating whether the transfer limit of the feature set is exceeded.
	 * 
	 * @return true if the transfer limit is exceeded
	 */
	public boolean isTransferLimitExceeded() {
		return mCoreGeoprocessingFeatureSet.isTransferLimitExceeded();
	}
	
	/**
	 * Gets a list of fields of the feature set.
	 * 
	 * @return a list of fields
	 */
	@Override
	public List<Field> getFields() {
		if (mFields == null) {
			mFields = ListConverter.toList(mCoreGeoprocessingFeatureSet.getFields());
		}
		return mFields;
	}

	/**
	 * Gets the type of geometry of the feature set.
	 * 
	 * @return the type of the geometry
	 */
	@Override
	public GeometryType getGeometryType() {
		return ValueConverter.toGeometryType(mCoreGeoprocessingFeatureSet.getGeometryType());
	}

	/**
	 * Gets the spatial reference of the feature set.
	 * 
	 * @return the spatial reference
	 */
	@Override
	public SpatialReference getSpatialReference() {
		if (mSpatialReference == null) {
			mSpatialReference = SpatialReference.createFromInternal(mCoreGeoprocessingFeatureSet.getSpatialReference());
		}
		return mSpatialReference;
	}
	
	/**
	 * Gets an iterator that iterates over the features contained in the geoprocessing feature set.
	 * 
	 * @return an iterator to go through the features
	 */
	@Override
	public Iterator<Feature> iterator() {
		// Only one iterator is live at a time; asking for a new one closes the previous one, so
		// earlier iterators must not be used afterwards.
		if (mFeatureIterator != null) {
			mFeatureIterator.release();
		}

		mFeatureIterator = new FeatureIterator(mCoreGeoprocessingFeatureSet.iterator());

		return mFeatureIterator;
	}
	
	/**
	 * Null in gives null out.
	 */
	public static GeoprocessingFeatureSet createFromInternal(
			CoreGeoprocessingFeatureSet coreGeoprocessingFeatureSet) {
		return (coreGeoprocessingFeatureSet != null) ? new GeoprocessingFeatureSet(coreGeoprocessingFeatureSet) : null;
	}
	
	public CoreGeoprocessingFeatureSet getInternal() {
		return mCoreGeoprocessingFeatureSet;
	}
}
