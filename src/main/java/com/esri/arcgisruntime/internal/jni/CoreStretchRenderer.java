/*
 * Builds a stretch renderer by passing the stretch parameters, vector and color ramp to native
 * code as handles, with null arguments sent as 0, and stores the returned address in the inherited
 * nativeHandle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreStretchRenderer extends CoreBaseStretchRenderer {
	
	private CoreStretchRenderer() {}
	
	//compound constructor
	public CoreStretchRenderer(CoreStretchParameters stretchParameters, CoreVector vector, boolean flag, CoreColorRamp colorRamp) {
		nativeHandle = nativeCreateWithStretchParameters((stretchParameters != null ? stretchParameters.getHandle() : 0), (vector != null ? vector.getHandle() : 0), flag, (colorRamp != null ? colorRamp.getHandle() : 0));
	}
	
	private static native long nativeCreateWithStretchParameters(long stretchParametersHandle, long vectorHandle, boolean flag, long colorRampHandle);
}
