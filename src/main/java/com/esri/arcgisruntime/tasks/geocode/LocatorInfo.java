package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreLocatorInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Contains information about the geocode service, such as the name, address
 * fields, fields used to create search results, and whether geocode requests
 * can be stored.
 */
public final class LocatorInfo {

	private final CoreLocatorInfo mCoreLocatorInfo;

	private List<LocatorAttribute> mResultAttributes;
	private List<LocatorAttribute> mIntersectionResultAttributes;
	private List<LocatorAttribute> mSearchAttributes;
	private Map<String, String> mProperties;
	private SpatialReference mSpatialReference;

	/**
	 * Built only through createFromInternal, so the core reference is never null.
	 */
	private LocatorInfo(CoreLocatorInfo coreLocatorInfo) {
		mCoreLocatorInfo = coreLocatorInfo;
	}

	/**
	 * The name of the locator.
	 *
	 * @return The name of the locator.
	 */
	public String getName() {
		return mCoreLocatorInfo.getName();
	}

	/**
	 * The description of the locator.
	 *
	 * @return The description of the locator.
	 */
	public String getDescription() {
		return mCoreLocatorInfo.getDescription();
	}

	/**
	 * A list of fields to be used to generate search results.
	 *
	 * @return The list of fields that are used to generate search results.
	 */
	public List<LocatorAttribute> getResultAttributes() {
		if (mResultAttributes == null) {
			// Converted once and cached; the list is a copy made at conversion time, so later core
			// changes are not reflected.
			mResultAttributes = ListConverter.toList(mCoreLocatorInfo.getResultAttributes());
		}
		return mResultAttributes;
	}

	/**
	 * A list of fields to be used for generating intersection results.
	 *
	 * @return The list of fields used for generating intersection results.
	 */
	public List<LocatorAttribute> getIntersectionResultAttributes() {
		if (mIntersectionResultAttributes == null) {
			// Cached like the result attributes; an empty core array gives an empty list, not
			// null.
			mIntersectionResultAttributes = ListConverter.toList(mCoreLocatorInfo.getIntersectionResultAttributes());
		}
		return mIntersectionResultAttributes;
	}

	/**
	 * A list describing the fields that can be queried using a single-line address.
	 *
	 * @return The list of fields can be queried using a single-line address.
	 */
	public List<LocatorAttribute> getSearchAttributes() {
		if (mSearchAttributes == null) {
			// Search attributes describe the fields a single-line query can match; this conversion
			// is also done once and cached.
			mSearchAttributes = ListConverter.toList(mCoreLocatorInfo.getSearchAttributes());
		}
		return mSearchAttributes;
	}

	/**
	 * Custom properties of the locator, as keys and string values.
	 *
	 * @return Properties of the locator.
	 */
	public Map<String, String> getProperties() {
		if (mProperties == null) {
			// Unmodifiable view; callers cannot change locator properties through it.
			mProperties = Collections.unmodifiableMap(new MapAdapter<>(mCoreLocatorInfo.getProperties()));
		}
		return mProperties;
	}

	/**
	 * The spatial reference of the locator.
	 *
	 * @return The spatial reference of the locator.
	 */
	public SpatialReference getSpatialReference() {
		// A null spatial reference is not cached, so the core is asked again on each call.
		if (mSpatialReference == null) {
			mSpatialReference = SpatialReference.createFromInternal(mCoreLocatorInfo.getSpatialReference());
		}
		return mSpatialReference;
	}

	/**
	 * True if the locator supports geocoding intersections.
	 *
	 * @return True if the locator supports geocoding intersections.
	 */
	public boolean isSupportsIntersections() {
		// The boolean flags are read from the core on every call and are not cached.
		return mCoreLocatorInfo.supportsIntersections();
	}

	/**
	 * True if the locator supports suggested geocoding results.
	 *
	 * @return True if the locator supports suggested geocoding results .
	 */
	public boolean isSupportsSuggestions() {
		return mCoreLocatorInfo.supportsSuggestions();
	}

	/**
	 * True if the locator supports Point of Interest (POI) address geocoding.
	 *
	 * @return True if the locator supports Point of Interest (POI) address geocoding.
	 */
	public boolean isSupportsPoi() {
		return mCoreLocatorInfo.supportsPOI();
	}

	/**
	 * True if the locator supports geocoding addresses.
	 *
	 * @return True if the locator supports geocoding addresses.
	 */
	public boolean isSupportsAddresses() {
		return mCoreLocatorInfo.supportsAddresses();
	}

	/**
	 * Version of the locator.
	 *
	 * @return The version of the locator.
	 */
	public String getVersion() {
		return mCoreLocatorInfo.getVersion();
	}

	public CoreLocatorInfo getInternal() {
		return mCoreLocatorInfo;
	}

	/**
	 * Creates an ArcGISRuntime instance from its core counterpart.
	 *
	 * @return an ArcGISRuntime instance
	 */
	public static LocatorInfo createFromInternal(CoreLocatorInfo coreLocatorInfo) {
		if (coreLocatorInfo != null) {
			return new LocatorInfo(coreLocatorInfo);
		}
		return null;
	}
}
