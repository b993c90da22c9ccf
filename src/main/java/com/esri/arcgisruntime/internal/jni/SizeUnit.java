package com.esri.arcgisruntime.internal.jni;

/**
 * Has no fromValue, so native codes cannot be turned back into this type here.
 */
public enum SizeUnit {

	/**
	 * Size of symbols is specified in density independent pixels.
	 */
	DIPS(0),
	/**
	 * Size of symbols is specified in screen pixels.
	 */
	PIXELS(1);

	private final int mValue;

	private SizeUnit(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
