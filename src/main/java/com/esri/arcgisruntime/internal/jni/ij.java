/*
 * Callback interface whose single method receives one double value.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ij {
	void a(double value);
}
