package com.esri.arcgisruntime.internal.jni;

/**
 * Defines marker placements at the beginning and/or end of a line symbol.
 *
 */
public enum SimpleLineSymbolMarkerPlacement {

	/**
     * Places a marker at the beginning of the line symbol.
     */
	BEGIN(0),
	/**
     * Places a marker at the end of the line symbol.
     */
	END(1),
	/**
     * Places a marker at both the beginning and end of the line symbol.
     */
	BEGINANDEND(2);

	/**
	 * Native code; BEGINANDEND has its own code of 2, not a combination of 0 and 1.
	 */
	private final int mValue;

	private SimpleLineSymbolMarkerPlacement(int value) {
		mValue = value;
	}

	/**
	 * Codes 0, 1 and 2 map to BEGIN, END and BEGINANDEND; any other code throws
	 * UnsupportedOperationException rather than choosing a placement.
	 */
	public static SimpleLineSymbolMarkerPlacement fromValue(int value) {
		SimpleLineSymbolMarkerPlacement codedEnum = null;
		for (SimpleLineSymbolMarkerPlacement en : SimpleLineSymbolMarkerPlacement.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleLineSymbolMarkerPlacement.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
