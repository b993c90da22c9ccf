/*
 * Creates native histogram equalization stretch parameters and stores their handle in the
 * inherited field.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreHistogramEqualizationStretchParameters extends CoreStretchParameters {

	public CoreHistogramEqualizationStretchParameters() {
		super();
		handle = nativeCreate();
	}

	private static native long nativeCreate();
}
