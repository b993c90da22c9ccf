/*
 * Callback interface whose single method receives one boolean value.
 */
package com.esri.arcgisruntime.internal.jni;

public interface in {
	void a(boolean value);
}
