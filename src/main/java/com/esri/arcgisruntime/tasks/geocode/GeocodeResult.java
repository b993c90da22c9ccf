package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreGeocodeResult;
import com.esri.arcgisruntime.internal.util.MapAdapter;

import java.util.Collections;
import java.util.Map;

/**
 * A geocoding result, which is returned from the
 * {@link LocatorTask#geocodeAsync(String) LocatorTask}.
 */
public final class GeocodeResult {
	private final CoreGeocodeResult mCoreGeocodeResult;
	private Envelope mExtent;
	private Point mDisplayLocation;
	private Point mRouteLocation;
	private Point mInputLocation;
	private Map<String, Object> mAttributes;

	/**
	 * Instances come only from createFromInternal, which never passes null.
	 */
	private GeocodeResult(CoreGeocodeResult coreGeocodeResult) {
		mCoreGeocodeResult = coreGeocodeResult;
	}

	/**
	 * Name-value pairs representing the attributes that were used during the geocode and other information based on the
	 * locator definition that created the result.
	 *
	 * @return The name-value pairs of the attributes returned for a geocoding result.
	 */
	public Map<String, Object> getAttributes() {
		if (mAttributes == null) {
			// Wrapped as unmodifiable because the result is read-only; the adapter reads values
			// from the core map.
			mAttributes = Collections.unmodifiableMap(new MapAdapter<>(mCoreGeocodeResult.getAttributes()));
		}
		return mAttributes;
	}

	/**
	 * The preferred extent of the result (typically a bounding box of the address, street, city, state, or country).
	 *
	 * @return The preferred extent of the result.
	 */
	public Envelope getExtent() {
		if (mExtent == null) {
			// Each geometry getter converts lazily and caches non-null results; a null core
			// geometry is fetched again on the next call.
			mExtent = Envelope.createFromInternal(mCoreGeocodeResult.getExtent());
		}
		return mExtent;
	}

	/**
	 * The text label of the geocoded location.
	 *
	 * @return The text label of the geocoded location.
	 */
	public String getLabel() {
		return mCoreGeocodeResult.getLabel();
	}

	/**
	 * The location to use when displaying the result on a map.
	 *
	 * @return The location to use when displaying the result on a map.
	 */
	public Point getDisplayLocation() {
		if (mDisplayLocation == null) {
			mDisplayLocation = Point.createFromInternal(mCoreGeocodeResult.getDisplayLocation());
		}
		return mDisplayLocation;
	}

	/**
	 * The geocoded location corresponding to the address. This is not the same as the display location, which is a
	 * presentation-level value that may be a convenient label placement.
	 *
	 * @return The geocoded location corresponding to the address.
	 */
	public Point getInputLocation() {
		if (mInputLocation == null) {
			mInputLocation = Point.createFromInternal(this.mCoreGeocodeResult.getInputLocation());
		}
		return mInputLocation;
	}

	/**
	 * The routing location of the result.
	 *
	 * @return The routing location of the result.
	 */
	public Point getRouteLocation() {
		if (mRouteLocation == null) {
			mRouteLocation = Point.createFromInternal(mCoreGeocodeResult.getRouteLocation());
		}
		return mRouteLocation;
	}

	/**
	 * A relative measure of how well the result matches the input search, higher numbers indicating a
	 * better match.
	 *
	 * @return The relative measure of how well the result matches the input search.
	 */
	public double getScore() {
		return mCoreGeocodeResult.getScore();
	}

	/**
	 * Gets the internal core instance backing this object.
	 */
	public CoreGeocodeResult getInternal() {
		return mCoreGeocodeResult;
	}

	/**
	 * Creates an ArcGISRuntime instance from its core counterpart.
	 *
	 * @return an ArcGISRuntime instance
	 */
	public static GeocodeResult createFromInternal(CoreGeocodeResult coreGeocodeResult) {
		// A null core result maps to null, so callers of the converters get no empty wrappers.
		if (coreGeocodeResult != null) {
			return new GeocodeResult(coreGeocodeResult);
		}
		return null;
	}
}
