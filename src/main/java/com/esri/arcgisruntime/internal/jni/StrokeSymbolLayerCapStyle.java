/*
 * Maps three stroke cap styles to codes 0 to 2, with fromValue turning a code into its constant
 * and getValue giving the code back.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Specifies the cap styles of a stroke symbol layer.
 *
 */
public enum StrokeSymbolLayerCapStyle {

	/**
     * Butt cap.
     */
	BUTT(0),
	/**
     * Round cap.
     */
	ROUND(1),
	/**
     * Square cap.
     */
	SQUARE(2);

	private final int mValue;

	private StrokeSymbolLayerCapStyle(int value) {
		mValue = value;
	}

	public static StrokeSymbolLayerCapStyle fromValue(int value) {
		StrokeSymbolLayerCapStyle codedEnum = null;
		for (StrokeSymbolLayerCapStyle en : StrokeSymbolLayerCapStyle.values()) {
			// Codes are distinct, so the first match wins; 1 gives ROUND, while 3 matches nothing
			// and throws below.
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreStrokeSymbolLayerCapStyle.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
