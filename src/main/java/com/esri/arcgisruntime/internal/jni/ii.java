/*
 * Callback interface with one method taking no arguments, returning nothing.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ii {
	void a();
}
