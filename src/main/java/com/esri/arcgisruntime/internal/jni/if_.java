/*
 * Declares the time-related calls an implementer exposes, using CoreTimeValue, CoreTimeExtent and
 * FullTimeExtentChangedListener2.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * A time aware entity.
 */
public interface if_ {
	void c(boolean enabled);

	boolean o();

	CoreTimeValue u();

	void a(CoreTimeValue value);

	boolean s();

	void a(FullTimeExtentChangedListener2 listener);

	CoreTimeValue v();

	CoreTimeExtent g();
}
