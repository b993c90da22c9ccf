package com.esri.arcgisruntime.internal.jni;

/**
 * Listener notified when progress has updated.
 *
 */
public interface ProgressListener2 {

	/**
	 * Gets called to notify the implementer when the progress has changed.
	 */
	void onProgress();
}
