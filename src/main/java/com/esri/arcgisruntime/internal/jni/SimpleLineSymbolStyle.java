/*
 * Maps six line styles to codes 0 to 5; fromValue looks a code up and getValue returns it.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SimpleLineSymbolStyle {

	DASH(0),
	DASHDOT(1),
	DASHDOTDOT(2),
	DOT(3),
	/**
	 * NULL is an ordinary constant, so fromValue(4) returns it; only codes outside 0 to 5 throw.
	 */
	NULL(4),
	SOLID(5);

	private final int mValue;

	private SimpleLineSymbolStyle(int value) {
		mValue = value;
	}

	public static SimpleLineSymbolStyle fromValue(int value) {
		SimpleLineSymbolStyle codedEnum = null;
		for (SimpleLineSymbolStyle en : SimpleLineSymbolStyle.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleLineSymbolStyle.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
