package com.esri.arcgisruntime.internal.jni;

/**
 * The relationship between scene features and the surface of the scene.
 */
public enum ht
{
	/**
	 * Scene features are draped onto the scene surface.
	 */
	DRAPED(0), 
	/**
	 * Absolute placement.
	 */
	ABSOLUTE(1), 
	/**
	 * Relative placement.
	 */
	RELATIVE(2), 
	/**
	 * Z positions of incoming points are relative to the scene.
	 */
	RELATIVETOSCENE(3);

	private ht(int value) {
		mValue = value;
	}

	/**
	 * Matches on the stored code, not the ordinal. For example, a(2) gives RELATIVE. Codes outside
	 * 0..3 throw UnsupportedOperationException instead of returning null.
	 */
	public static ht a(int value) {
		for (ht e : ht.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreSurfacePlacement.values()");
	}

	/**
	 * Gets this enum's integer value.
	 * 
	 * @return The integer value.
	 */
	public int a() {
		// This is the same code a(int) matches on, so the two round-trip.
		return mValue;
	}

	private final int mValue;
}
