package com.esri.arcgisruntime.internal.jni;

/**
 * Listener notified on completion.
 *
 */
public interface CompletionListener3 {

	/**
	 * Called to notify the implementor of the completion.
	 */
	void onComplete();
}
