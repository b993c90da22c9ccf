/*
 * Callback interface whose single method receives a dw argument.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ib {
	void a(dw event);
}
