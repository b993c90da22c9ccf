package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreReverseGeocodeParameters;
import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Provides the option to specify which address fields to return in the output,
 * set the output spatial reference, and customize reverse geocoding for a
 * specified area, among other options.
 * <p>
 * For more information, see the ReverseGeocodeParameters in the {@link
 * LocatorTask#reverseGeocodeAsync(com.esri.arcgisruntime.geometry.Point, ReverseGeocodeParameters) LocatorTask}.
 * </p>
 */
public final class ReverseGeocodeParameters {
	private final CoreReverseGeocodeParameters mCoreReverseGeocodeParameters;

	/**
	 * Core-backed list views created lazily, so adding names or types to them changes the request
	 * parameters directly.
	 */
	private VectorListAdapter<String> mAttributeNames;
	private List<String> mFeatureTypes;
	private SpatialReference mOutputSpatialReference;

	/**
	 * Create an instance of ReverseGeocodeParameters.
	 */
	public ReverseGeocodeParameters() {
		mCoreReverseGeocodeParameters = new CoreReverseGeocodeParameters();
	}

	/**
	 * The attribute field names to be returned for each returned location.
	 *
	 * @return The list of attribute names to be returned for each reverse geocode result.
	 */
	public List<String> getResultAttributeNames() {
		if (mAttributeNames == null) {
			mAttributeNames = new VectorListAdapter<>(mCoreReverseGeocodeParameters.getResultAttributeNames());
		}
		return mAttributeNames;
	}

	/**
	 * The list of feature types to be used to constrain the result.
	 *
	 * @return The list of feature categories/types to be used to constrain the results.
	 */
	public List<String> getFeatureTypes() {
		if (mFeatureTypes == null) {
			mFeatureTypes = new VectorListAdapter<>(mCoreReverseGeocodeParameters.getFeatureTypes());
		}
		return mFeatureTypes;
	}

	/**
	 * Indicates if this request is for a temporary or permanent reverse geocode result.
	 *
	 * @return True if it is a permanent reverse geocode result, false otherwise.
	 */
	public boolean isForStorage() {
		return mCoreReverseGeocodeParameters.isForStorage();
	}

	/**
	 * Sets if this is for a temporary or permanent reverse geocode result.
	 *
	 * @param forStorage True if it is a permanent reverse geocode result, false otherwise.
	 */
	public void setForStorage(boolean forStorage) {
		mCoreReverseGeocodeParameters.setForStorage(forStorage);
	}

	/**
	 * The maximum distance from the input location that candidates are considered to match. The value should be
	 * specified in meters.
	 *
	 * @return The maximum distance, in meters, from the input location that candidates are considered to match.
	 */
	public double getMaxDistance() {
		return mCoreReverseGeocodeParameters.getMaxDistance();
	}

	/**
	 * Sets the maximum distance from the input location that candidates are considered to match. The value should be
	 * specified in meters.
	 *
	 * @param maxDistance The maximum distance, in meters, from the input location that candidates are considered to match.
	 */
	public void setMaxDistance(double maxDistance) {
		// Meters are expected; no range check is made here, so any value is passed to the core
		// unchanged.
		mCoreReverseGeocodeParameters.setMaxDistance(maxDistance);
	}

	/**
	 * The maximum number of locations returned per search.
	 *
	 * @return The maximum number of locations returned per search.
	 */
	public int getMaxResults() {
		return mCoreReverseGeocodeParameters.getMaxResults();
	}

	/**
	 * Sets the maximum number of locations returned per search.
	 *
	 * @param maxResults The maximum number of locations returned per search.
	 */
	public void setMaxResults(int maxResults) {
		// Passed straight to the core without validation; zero or negative values are not rejected
		// here.
		mCoreReverseGeocodeParameters.setMaxResults(maxResults);
	}

	/**
	 * The preferred language to be used, as a 2 letter language code and an optional 2 letter country code such as
	 * "en-US".
	 *
	 * @return The preferred language to be used.
	 */
	public String getOutputLanguageCode() {
		return mCoreReverseGeocodeParameters.getOutputLanguageCode();
	}

	/**
	 * Sets the preferred language to be used, as a 2 letter language code and an optional 2 letter country code such
	 * as "en-US".
	 *
	 * @param outputLanguageCode The preferred language to be used.
	 */
	public void setOutputLanguageCode(String outputLanguageCode) {
		mCoreReverseGeocodeParameters.setOutputLanguageCode(outputLanguageCode);
	}

	/**
	 * The spatial reference for the returned geographic coordinates.
	 *
	 * @return The spatial reference for the returned geographic coordinates
	 */
	public SpatialReference getOutputSpatialReference() {
		// Only non-null values are cached; with no core spatial reference set, each call re-reads
		// the core.
		if (mOutputSpatialReference == null) {
			mOutputSpatialReference = SpatialReference.createFromInternal(mCoreReverseGeocodeParameters.getOutputSpatialReference());
		}
		return mOutputSpatialReference;
	}

	/**
	 * Sets the spatial reference for the returned geographic coordinates.
	 *
	 * @param outputSpatialReference the spatial reference for the returned geographic coordinates
	 */
	public void setOutputSpatialReference(SpatialReference outputSpatialReference) {
		// Null clears both the core value and the cache, unlike the geocode setters for location
		// and area, which reject null.
		CoreSpatialReference coreSR = outputSpatialReference == null ? null : outputSpatialReference.getInternal();
		mCoreReverseGeocodeParameters.setOutputSpatialReference(coreSR);
		mOutputSpatialReference = outputSpatialReference;
	}

	/**
	 * Gets the core reverse geocode parameters associated with this parameters object.
	 */
	public CoreReverseGeocodeParameters getInternal() {
		// Returns the live core object, so edits made after a request starts act on the same
		// instance.
		return mCoreReverseGeocodeParameters;
	}
}
