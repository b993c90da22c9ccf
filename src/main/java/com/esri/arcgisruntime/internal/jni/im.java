package com.esri.arcgisruntime.internal.jni;

/**
 * Receives a tracking status.
 */
public interface im {
	/**
	 * Has a single abstract method, so a lambda taking a CoreTrackingStatus fits.
	 */
	void a(CoreTrackingStatus status);
}
