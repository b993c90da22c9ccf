package com.esri.arcgisruntime.internal.jni;

/**
 * Enumerates the type of markers placed onto a line symbol.
 *
 */
public enum SimpleLineSymbolMarkerStyle {

	/**
     * Unspecified or no marker.
     */
	NONE(0),
	/**
     * Arrow symbol.
     */
	ARROW(1);

	/**
	 * Native code; NONE is 0, so zero is a valid marker choice.
	 */
	private final int mValue;

	private SimpleLineSymbolMarkerStyle(int value) {
		mValue = value;
	}

	/**
	 * Only 0 (NONE) and 1 (ARROW) are accepted; any other code throws
	 * UnsupportedOperationException.
	 */
	public static SimpleLineSymbolMarkerStyle fromValue(int value) {
		SimpleLineSymbolMarkerStyle codedEnum = null;
		for (SimpleLineSymbolMarkerStyle en : SimpleLineSymbolMarkerStyle.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleLineSymbolMarkerStyle.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
