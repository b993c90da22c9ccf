package com.esri.arcgisruntime.mapping.view;

import android.graphics.Point;

import com.esri.arcgisruntime.internal.jni.CoreLocationToScreenResult;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A result containing a screen point and a visibility for a location. Use 
 * the nullable {@linkplain LocationToScreenResult#getScreenPoint()} method to 
 * check if the location has a screen point. 
 */

public final class LocationToScreenResult {

	/**
	 * The visibility of a location in a scene.
	 */
	public enum SceneLocationVisibility {
		/**
		 * Location visible 
		 */
		VISIBLE,
		/**
		 * Not visible because of base surface
		 */
		HIDDEN_BY_BASE_SURFACE,
		/**
		 *  Not visible because of earth
		 */
		HIDDEN_BY_EARTH,
		/**
		 *  Not visible because of elevation
		 */
		HIDDEN_BY_ELEVATION,
		/**
		 *  Not on screen
		 */
		NOT_ON_SCREEN

	}

	/**
	 * Wrapped core result; every getter reads from it on each call rather than caching.
	 */
	private final CoreLocationToScreenResult mCoreLocationToScreenResult;

	private LocationToScreenResult(
			CoreLocationToScreenResult coreLocationToScreenResult) {
		mCoreLocationToScreenResult = coreLocationToScreenResult;
	}

	/**
	 * Returns the screen point of the location, with coordinates truncated to
	 * whole pixels.
	 * 
	 * @return the screen point, or null if there is none
	 */
	public Point getScreenPoint() {
		// Only a two-element array yields a point; anything else, including null, means no screen
		// point. Fractions are truncated toward zero, e.g. 10.9 becomes 10.
		double[] screenPointDoubles = mCoreLocationToScreenResult.getScreenPoint();
		return (screenPointDoubles != null && screenPointDoubles.length == 2) ? new Point(
				(int) screenPointDoubles[0], (int) screenPointDoubles[1])
				: null;
	}

	/**
	 * Returns the location visibility status specified by
	 * {@link SceneLocationVisibility}.
	 * 
	 * @return the visibility of the location
	 */
	public SceneLocationVisibility getVisibility() {
		return ValueConverter.toSceneLocationVisibility(mCoreLocationToScreenResult.getVisibility());
	}
	
	/**
	 * Null in gives null out, so callers must handle a missing result.
	 */
	public static LocationToScreenResult createFromInternal(CoreLocationToScreenResult coreResult) {
		return coreResult != null ? new LocationToScreenResult(coreResult) : null;
	}
}
