package com.esri.arcgisruntime.internal.jni;

/**
 * The placement mode of a symbol anchor.
 */
public enum hu
{
	/**
	 * Relative anchor placement.
	 */
	RELATIVE(0), 
	/**
	 * Absolute anchor placement.
	 */
	ABSOLUTE(1);

	private hu(int value) {
		mValue = value;
	}

	/**
	 * a(1) gives ABSOLUTE. Any code other than 0 or 1 throws UnsupportedOperationException.
	 */
	public static hu a(int value) {
		for (hu e : hu.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolAnchorPlacementMode.values()");
	}

	/**
	 * Gets this enum's integer value.
	 * 
	 * @return The integer value.
	 */
	public int a() {
		return mValue;
	}

	private final int mValue;
}
