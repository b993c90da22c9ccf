package com.esri.arcgisruntime.internal.jni;

/**
 * The representation style used for a UTM point.
 */
public enum ir
{
	/**
	 * Use latitude band indicators.
	 */
	LATITUDEBANDINDICATORS(0), 
	/**
	 * Use North-South indicators instead of latitude band indicators.
	 */
	NORTHSOUTHINDICATORS(1);

	private ir(int value) {
		mValue = value;
	}

	/**
	 * Gets this enum's integer value.
	 * 
	 * @return The integer value.
	 */
	public int a() {
		// Works only outbound, since there is no a(int) lookup to turn codes back into constants.
		return mValue;
	}

	private final int mValue;
}
