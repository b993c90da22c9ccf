package com.esri.arcgisruntime.internal.jni;

/**
 * The text anti-aliasing mode.
 */
public enum ic
{
	/**
	 * Anti-aliasing is disabled for text.
	 */
	NONE(0), 
	/**
	 * Anti-aliasing is governed by configuration settings for text.
	 */
	NORMAL(1), 
	/**
	 * Anti-aliasing is enabled for text.
	 */
	FORCE(2);

	private ic(int value) {
		mValue = value;
	}

	/**
	 * a(2) gives FORCE, and codes outside 0..2 throw UnsupportedOperationException. There is no
	 * getter, so codes only come in.
	 */
	public static ic a(int value) {
		for (ic e : ic.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreTextAntialiasingMode.values()");
	}

	private final int mValue;
}
