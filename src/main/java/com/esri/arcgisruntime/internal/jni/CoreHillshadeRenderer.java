/*
 * Wraps a native hillshade raster renderer whose parameters are fixed when it is built. The public
 * constructor hands all seven values to one native call, and the class offers only getters to read
 * them back.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreHillshadeRenderer extends CoreRasterRenderer {

	/**
	 * No native renderer is created here.
	 */
	protected CoreHillshadeRenderer() {
		super();
	}

	public CoreHillshadeRenderer(double altitude,
			double azimuth,
			double zFactor,
			SlopeType slopeType,
			double pixelSizeFactor,
			double pixelSizePower,
			int outputBitDepth) {
		super();
		// The arguments reach native code by position, and five of them are doubles, so reordering
		// them would still compile but would mix up the values. A null slopeType throws
		// NullPointerException before the native call.
		nativeHandle = nativeCreateWithParameters(altitude, azimuth, zFactor, slopeType.getValue(), pixelSizeFactor, pixelSizePower, outputBitDepth);
	}

	/**
	 * Unlike the handle-based wrappers around it, this class reads its pointer through
	 * getNativeHandle and the nativeHandle field from its superclass.
	 */
	public double getAltitude() {
		double nativeDouble = nativeGetAltitude(
				getNativeHandle());
		return nativeDouble;
	}

	public double getAzimuth() {
		double nativeDouble = nativeGetAzimuth(
				getNativeHandle());
		return nativeDouble;
	}

	/**
	 * Gets the output bit depth.
	 */
	public int getOutputBitDepth() {
		int nativeInt = nativeGetOutputBitDepth(
				getNativeHandle());
		return nativeInt;
	}

	public double getPixelSizeFactor() {
		double nativeDouble = nativeGetPixelSizeFactor(
				getNativeHandle());
		return nativeDouble;
	}

	/**
	 * Gets the pixel size power.
	 */
	public double getPixelSizePower() {
		double nativeDouble = nativeGetPixelSizePower(
				getNativeHandle());
		return nativeDouble;
	}

	/**
	 * Gets the slope type for hillshade output.
	 */
	public SlopeType getSlopeType() {
		SlopeType nativeSlopeType = SlopeType.fromValue(nativeGetSlopeType(
				getNativeHandle()));
		return nativeSlopeType;
	}

	public double getZFactor() {
		double nativeDouble = nativeGetZFactor(
				getNativeHandle());
		return nativeDouble;
	}

	private static native long nativeCreateWithParameters(double altitude,
			double azimuth,
			double zFactor,
			int slopeType,
			double pixelSizeFactor,
			double pixelSizePower,
			int outputBitDepth);
	private static native double nativeGetAltitude(long handle);
	private static native double nativeGetAzimuth(long handle);
	private static native int nativeGetOutputBitDepth(
			long handle);
	private static native double nativeGetPixelSizeFactor(long handle);
	private static native double nativeGetPixelSizePower(long handle);
	private static native int nativeGetSlopeType(
			long handle);
	private static native double nativeGetZFactor(long handle);
}
