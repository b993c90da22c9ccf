/*
 * Maps six marker styles to codes 0 to 5; fromValue looks a code up and getValue returns it.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SimpleMarkerSymbolStyle {

	CIRCLE(0),
	CROSS(1),
	DIAMOND(2),
	SQUARE(3),
	TRIANGLE(4),
	X(5);

	private final int mValue;

	private SimpleMarkerSymbolStyle(int value) {
		mValue = value;
	}

	public static SimpleMarkerSymbolStyle fromValue(int value) {
		SimpleMarkerSymbolStyle codedEnum = null;
		for (SimpleMarkerSymbolStyle en : SimpleMarkerSymbolStyle.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		// Reached when the scan ends without a match, for example with code 6 or -1.
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleMarkerSymbolStyle.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
