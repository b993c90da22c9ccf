/*
 * Maps eight fill styles to codes 0 to 7; fromValue looks a code up and getValue returns it.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SimpleFillSymbolStyle {

	BACKWARDDIAGONAL(0),
	CROSS(1),
	DIAGONALCROSS(2),
	FORWARDDIAGONAL(3),
	HORIZONTAL(4),
	/**
	 * NULL is an ordinary constant with code 5, so fromValue(5) returns it instead of a Java null.
	 */
	NULL(5),
	SOLID(6),
	VERTICAL(7);

	private final int mValue;

	private SimpleFillSymbolStyle(int value) {
		mValue = value;
	}

	public static SimpleFillSymbolStyle fromValue(int value) {
		SimpleFillSymbolStyle codedEnum = null;
		for (SimpleFillSymbolStyle en : SimpleFillSymbolStyle.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleFillSymbolStyle.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
