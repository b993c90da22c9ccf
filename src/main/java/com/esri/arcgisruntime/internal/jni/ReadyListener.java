package com.esri.arcgisruntime.internal.jni;

/**
 * Listener notified when an item is ready.
 *
 */
public interface ReadyListener {

	/**
	 * Gets called to notify the implementer when the item is ready.
	 */
	void onReady();
}
