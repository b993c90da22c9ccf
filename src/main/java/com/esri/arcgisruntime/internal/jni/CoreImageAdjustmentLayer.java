package com.esri.arcgisruntime.internal.jni;

/** A layer that adjusts the brightness, contrast and gamma of images.
 */
public class CoreImageAdjustmentLayer extends CoreLayer {

	/**
	 * Leaves the handle to be assigned by whatever code wraps an existing native layer.
	 */
	protected CoreImageAdjustmentLayer() {
		super();
	}

	/** The brightness of the image.
	 */
	public float getBrightness() {
		float nativeFloat = nativeGetBrightness(
				getHandle());
		return nativeFloat;
	}

	/**
	 * The value is passed to the native side without any range check here.
	 */
	public void setBrightness(float brightness) {
		nativeSetBrightness(getHandle(), brightness);
	}

	/** The contrast of the image.
	 */
	public float getContrast() {
		float nativeFloat = nativeGetContrast(
				getHandle());
		return nativeFloat;
	}

	/**
	 * Passed through unchanged, with no range check here.
	 */
	public void setContrast(float contrast) {
		nativeSetContrast(getHandle(), contrast);
	}

	/** The gamma of the image.
	 */
	public float getGamma() {
		float nativeFloat = nativeGetGamma(
				getHandle());
		return nativeFloat;
	}

	/**
	 * Passed through unchanged, with no range check here.
	 */
	public void setGamma(float gamma) {
		nativeSetGamma(getHandle(), gamma);
	}

	private static native float nativeGetBrightness(long handle);
	private static native float nativeGetContrast(long handle);
	private static native float nativeGetGamma(long handle);
	private static native void nativeSetBrightness(
			long handle, float brightness);
	private static native void nativeSetContrast(
			long handle, float contrast);
	private static native void nativeSetGamma(long handle, float gamma);
}
