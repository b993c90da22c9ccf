package com.esri.arcgisruntime.internal.jni;

/**
 * Listener notified on cancellation.
 *
 */
public interface CancelListener2 {

	/**
	 * Called to notify the implementor of the cancellation.
	 */
	void onCancel();
}
