package com.esri.arcgisruntime.internal.jni;

/**
 * Callback interface for visibility changes. This method gets called with the new visibility.
 *
 */
public interface VisibilityListener {

	/**
	 * Gets called when the visibility has changed.
	 * @param visible  The new visibility.
	 */
	void onVisibilityChanged(boolean visible);
}
