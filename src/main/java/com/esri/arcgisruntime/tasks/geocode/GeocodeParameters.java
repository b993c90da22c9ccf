package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreGeocodeParameters;
import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Provides the option for results to be returned only for specified categories,
 * or to preferentially return results near a specified location or within a
 * specific area, among other options.
 * <p>
 * For more information, see the GeocodeParameters in the {@link
 * LocatorTask#geocodeAsync(String, GeocodeParameters) LocatorTask}.
 * </p>
 */
public final class GeocodeParameters {
	private final CoreGeocodeParameters mCoreGeocodeParameters;

	private VectorListAdapter<String> mAttributeNames;
	private VectorListAdapter<String> mCategories;
	private SpatialReference mOutputSpatialReference;
	private Point mPreferredSearchLocation;
	private Geometry mSearchArea;

	/**
	 * Create an instance of GeocodeParameters.
	 */
	public GeocodeParameters() {
		mCoreGeocodeParameters = new CoreGeocodeParameters();
	}

	/**
	 * The attribute field names to be returned for each returned location.
	 *
	 * @return The list of attribute names to be returned for each geocode result.
	 */
	public List<String> getResultAttributeNames() {
		if (mAttributeNames == null) {
			// Created on first call and cached; the list is a view backed by the core parameters,
			// so names added to it are sent with the next geocode request.
			mAttributeNames = new VectorListAdapter<>(mCoreGeocodeParameters.getResultAttributeNames());
		}
		return mAttributeNames;
	}

	/**
	 * The list of feature categories to be used to constrain the results.
	 *
	 * @return The list of feature categories to be used to constrain the results.
	 */
	public List<String> getCategories() {
		if (mCategories == null) {
			// Same lazy, core-backed view as the attribute names; adding to the returned list is
			// how categories are set.
			mCategories = new VectorListAdapter<>(mCoreGeocodeParameters.getCategories());
		}
		return mCategories;
	}

	/**
	 * The three-digit or two-digit country code to restrict the search to the specified country.
	 *
	 * @return The three-digit or two-digit country code.
	 */
	public String getCountryCode() {
		return mCoreGeocodeParameters.getCountryCode();
	}

	/**
	 * Sets the three-digit or two-digit country code to restrict the search to the specified country.
	 *
	 * @param code The three-digit or two-digit country code.
	 */
	public void setCountryCode(String code) {
		mCoreGeocodeParameters.setCountryCode(code);
	}

	/**
	 * Indicates if this request is for a temporary or permanent geocode result.
	 *
	 * @return True if it is a permanent geocode result, false otherwise.
	 */
	public boolean isForStorage() {
		return mCoreGeocodeParameters.isForStorage();
	}

	/**
	 * Sets if this is for a temporary or permanent geocode result.
	 *
	 * @param forStorage True if it is a permanent geocode result, false otherwise.
	 */
	public void setForStorage(boolean forStorage) {
		mCoreGeocodeParameters.setForStorage(forStorage);
	}

	/**
	 * The maximum number of locations returned per search.
	 *
	 * @return The maximum number of locations returned per search.
	 */
	public int getMaxResults() {
		return mCoreGeocodeParameters.getMaxResults();
	}

	/**
	 * Sets the maximum number of locations returned per search.
	 *
	 * @param maxResults The maximum number of locations returned per search.
	 */
	public void setMaxResults(int maxResults) {
		mCoreGeocodeParameters.setMaxResults(maxResults);
	}

	/**
	 * The minimum score geocode results must have to be included in the result set. Results with a lower score than
	 * the minimum score are discarded.
	 *
	 * @return The minimum score a geocoding result must have to be included in the response.
	 */
	public double getMinScore() {
		return mCoreGeocodeParameters.getMinScore();
	}

	/**
	 * Sets the minimum score geocode results must have to be included in the result set. Results with a lower score
	 * than the minimum score are discarded.
	 *
	 * @param minScore The minimum score that a geocoding result must have to be included in the response.
	 */
	public void setMinScore(double minScore) {
		mCoreGeocodeParameters.setMinScore(minScore);
	}

	/**
	 * The preferred language to be used, as a 2-letter language code and an optional 2-letter country code such as
	 * {@code "en-US"}.
	 *
	 * @return The preferred language to be used.
	 */
	public String getOutputLanguageCode() {
		return mCoreGeocodeParameters.getOutputLanguageCode();
	}

	/**
	 * Sets the preferred language to be used, as a 2-letter language code and an optional 2-letter country code such
	 * as {@code "en-US"}.
	 *
	 * @param languageCode The preferred language to be used.
	 */
	public void setOutputLanguageCode(String languageCode) {
		mCoreGeocodeParameters.setOutputLanguageCode(languageCode);
	}

	/**
	 * The spatial reference for the returned geographic coordinates.
	 *
	 * @return The spatial reference for the returned geographic coordinates
	 */
	public SpatialReference getOutputSpatialReference() {
		// The wrapper is cached only when non-null; while the core has no spatial reference, each
		// call asks the core again.
		if (mOutputSpatialReference == null) {
			mOutputSpatialReference = SpatialReference
					.createFromInternal(mCoreGeocodeParameters.getOutputSpatialReference());
		}
		return mOutputSpatialReference;
	}

	/**
	 * Sets the spatial reference for the returned geographic coordinates.
	 *
	 * @param outputSpatialReference the spatial reference for the returned geographic coordinates
	 */
	public void setOutputSpatialReference(SpatialReference outputSpatialReference) {
		// Null is passed through to clear the core value; the cache is then cleared too, so the
		// next get re-reads the core.
		CoreSpatialReference coreSR = outputSpatialReference == null ? null : outputSpatialReference.getInternal();
		mCoreGeocodeParameters.setOutputSpatialReference(coreSR);
		// Caching the caller's object keeps later gets returning the same instance that was set.
		mOutputSpatialReference = outputSpatialReference;
	}

	/**
	 * The location where the search should be preferentially returned before results at other locations. Results near
	 * this location are preferred, but results at other locations may also be returned.
	 *
	 * @return The location where the search should be preferentially returned before results at other locations.
	 */
	public Point getPreferredSearchLocation() {
		// Cached after the first non-null result; until a location is set, each call re-reads the
		// core.
		if (mPreferredSearchLocation == null) {
			mPreferredSearchLocation = Point
					.createFromInternal(mCoreGeocodeParameters.getPreferredSearchLocation());
		}
		return mPreferredSearchLocation;
	}

	/**
	 * The location where the search should be preferentially returned before results at other locations. Results near
	 * this location are preferred, but results at other locations may also be returned.
	 *
	 * @param preferredSearchLocation The location where the search should be preferentially returned before results at
	 *                                other locations.
	 */
	public void setPreferredSearchLocation(Point preferredSearchLocation) {
		// Unlike the output spatial reference, null is rejected here, so a preferred location
		// cannot be cleared through this setter.
		Preconditions.checkNotNull(preferredSearchLocation, "preferredSearchLocation");
		mCoreGeocodeParameters.setPreferredSearchLocation(preferredSearchLocation.getInternal());
		mPreferredSearchLocation = preferredSearchLocation;
	}

	/**
	 * The area within which the search should occur. Results within this area are preferred, but results outside may
	 * also be returned.
	 *
	 * @return The area within which the search should occur.
	 */
	public Geometry getSearchArea() {
		if (mSearchArea == null) {
			// ValueConverter chooses the concrete Geometry subtype for the core geometry; a null
			// result is not cached.
			mSearchArea = ValueConverter.fromInternal(mCoreGeocodeParameters.getSearchArea());
		}
		return mSearchArea;
	}

	/**
	 * The area within which the search should occur. Results within this area are preferred, but results outside may
	 * also be returned.
	 *
	 * @param searchArea The area within which the search should occur.
	 */
	public void setSearchArea(Geometry searchArea) {
		// Null is rejected, so a search area, once set, cannot be removed through this setter.
		Preconditions.checkNotNull(searchArea, "searchArea");
		mCoreGeocodeParameters.setSearchArea(searchArea.getInternal());
		mSearchArea = searchArea;
	}

	/**
	 * Gets the core geocode parameters associated with this geocode parameters object.
	 */
	public CoreGeocodeParameters getInternal() {
		// Parameter edits act on this shared core object, so changes made after a request starts
		// may affect what the core sees.
		return mCoreGeocodeParameters;
	}
}
