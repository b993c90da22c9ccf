package com.esri.arcgisruntime.internal.jni;

/**
 * A unit system.
 */
public enum it
{
	/**
	 * The imperial unit system.
	 */
	IMPERIAL(0), 
	/**
	 * The metric unit system.
	 */
	METRIC(1);

	private it(int value) {
		mValue = value;
	}

	/**
	 * a(0) gives IMPERIAL and a(1) gives METRIC. Any other code throws
	 * UnsupportedOperationException.
	 */
	public static it a(int value) {
		for (it e : it.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreUnitSystem.values()");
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
