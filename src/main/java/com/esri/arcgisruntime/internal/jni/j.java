package com.esri.arcgisruntime.internal.jni;

/**
 * The type of atmosphere rendering effect.
 */
public enum j
{
	/**
	 * No atmosphere effect is drawn.
	 */
	NONE(0), 
	/**
	 * Atmosphere effect at the horizon only.
	 */
	HORIZONONLY(1), 
	/**
	 * Realistic atmosphere effect.
	 */
	REALISTIC(2);

	private j(int value) {
		mValue = value;
	}

	/**
	 * a(2) gives REALISTIC, and codes outside 0..2 throw UnsupportedOperationException. a()
	 * returns the same code, so the two round-trip.
	 */
	public static j a(int value) {
		for (j e : j.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreAtmosphereEffect.values()");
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
