package com.esri.arcgisruntime.internal.jni;

/**
 * Listener that will be called when a result is ready.
 *
 */
public interface ResultListener {

	/**
	 * Called to notify the implementor when the result is ready.
	 */
	void onResult();
}
