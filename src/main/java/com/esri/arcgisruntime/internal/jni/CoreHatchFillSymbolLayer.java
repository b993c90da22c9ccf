/*
 * Wraps a native hatch fill symbol layer, a CoreFillSymbolLayer described by a multilayer polyline
 * symbol, an angle and a separation, each read and written through static native calls keyed by
 * the handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreHatchFillSymbolLayer extends CoreFillSymbolLayer {

	/**
	 * A handle of 0 yields null. Otherwise the native object created by the no-argument
	 * constructor is destroyed before the given handle is adopted, so the wrapper ends up owning
	 * only that handle.
	 */
	public static CoreHatchFillSymbolLayer wrapHandle(long nativeHandle) {
		CoreHatchFillSymbolLayer jCoreHatchFillSymbolLayer = null;
		if (nativeHandle != 0) {
			jCoreHatchFillSymbolLayer = new CoreHatchFillSymbolLayer();
			if (jCoreHatchFillSymbolLayer.handle != 0)
				jCoreHatchFillSymbolLayer.nativeDestroy(jCoreHatchFillSymbolLayer.handle);
			jCoreHatchFillSymbolLayer.handle = nativeHandle;
		}
		return jCoreHatchFillSymbolLayer;
	}

	public CoreHatchFillSymbolLayer() {
		super();
		handle = nativeCreate();
	}

	public CoreHatchFillSymbolLayer(CoreMultilayerPolylineSymbol lineSymbol, double angle) {
		super();
		// A null line symbol is sent as handle 0, and the angle is passed unchanged.
		long multilayerPolylineSymbolHandle = lineSymbol != null ? lineSymbol.getHandle() : 0;
		handle = nativeCreateWithMultilayerPolylineSymbolAndAngle(multilayerPolylineSymbolHandle, angle);
	}

	public double getAngle() {
		double nativeDouble = nativeGetAngle(
				getHandle());
		return nativeDouble;
	}

	public void setAngle(double angle) {
		nativeSetAngle(getHandle(), angle);
	}

	public CoreMultilayerPolylineSymbol getPolyline() {
		CoreMultilayerPolylineSymbol nativeCoreMultilayerPolylineSymbol = CoreMultilayerPolylineSymbol.fromNative(
				nativeGetPolyline(getHandle()));
		return nativeCoreMultilayerPolylineSymbol;
	}

	public void setPolyline(CoreMultilayerPolylineSymbol polyline) {
		// Null is sent as handle 0, the same as in the constructor.
		long multilayerPolylineSymbolHandle = polyline != null ? polyline.getHandle() : 0;
		nativeSetPolyline(getHandle(), multilayerPolylineSymbolHandle);
	}

	public double getSeparation() {
		double nativeDouble = nativeGetSeparation(
				getHandle());
		return nativeDouble;
	}

	public void setSeparation(double separation) {
		nativeSetSeparation(getHandle(), separation);
	}

	/**
	 * The native creator takes the line symbol handle and then the angle, in the same order as the
	 * Java constructor.
	 */
	private static native long nativeCreate();
	private static native long nativeCreateWithMultilayerPolylineSymbolAndAngle(
			long lineSymbolHandle, double angle);
	private static native double nativeGetAngle(long handle);
	private static native void nativeSetAngle(long handle, double angle);
	private static native long nativeGetPolyline(long handle);
	private static native void nativeSetPolyline(
			long handle, long polylineHandle);
	private static native double nativeGetSeparation(long handle);
	private static native void nativeSetSeparation(long handle, double separation);
}
