package com.esri.arcgisruntime.internal.jni;

/**
 * The size units used for a scene symbol.
 */
public enum hx
{
	/**
	 * Sizes are in device independent pixels.
	 */
	DIPS(0), 
	/**
	 * Sizes are in "real world" meters.
	 */
	METERS(1);

	private hx(int value) {
		mValue = value;
	}

	/**
	 * a(0) gives DIPS and a(1) gives METERS. Any other code throws UnsupportedOperationException
	 * rather than falling back to a default.
	 */
	public static hx a(int value) {
		for (hx e : hx.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolSizeUnits.values()");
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
