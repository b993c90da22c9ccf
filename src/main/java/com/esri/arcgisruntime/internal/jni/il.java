/*
 * Callback interface whose single method receives a KmlTourStatus2 value.
 */
package com.esri.arcgisruntime.internal.jni;

public interface il {
	void a(KmlTourStatus2 data);
}
