package com.esri.arcgisruntime.internal.jni;

/**
 * Defines how the background of space is filled.
 *
 */
public enum SpaceEffect {

	/**
     * Fills the background with stars.
     */
	STARS(0),
	/**
     * Fills background with full transparency.
     */
	TRANSPARENT(1);

	/**
	 * Native code for the background fill.
	 */
	private final int mValue;

	private SpaceEffect(int value) {
		mValue = value;
	}

	/**
	 * Only 0 (STARS) and 1 (TRANSPARENT) are accepted; any other code throws
	 * UnsupportedOperationException instead of defaulting.
	 */
	public static SpaceEffect fromValue(int value) {
		SpaceEffect codedEnum = null;
		for (SpaceEffect en : SpaceEffect.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSpaceEffect.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
