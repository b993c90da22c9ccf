package com.esri.arcgisruntime.internal.jni;

/**
 * Enumeration of the different 3D line styles of a stroke symbol layer.
 *
 */
public enum StrokeSymbolLayerLineStyle3D {

	/**
     * Tube line style
     */
	TUBE(0),
	/**
     * Strip line style
     */
	STRIP(1);

	/**
	 * Native code for the 3D line style.
	 */
	private final int mValue;

	private StrokeSymbolLayerLineStyle3D(int value) {
		mValue = value;
	}

	/**
	 * Only 0 (TUBE) and 1 (STRIP) are accepted; any other code throws
	 * UnsupportedOperationException instead of defaulting.
	 */
	public static StrokeSymbolLayerLineStyle3D fromValue(int value) {
		StrokeSymbolLayerLineStyle3D codedEnum = null;
		for (StrokeSymbolLayerLineStyle3D en : StrokeSymbolLayerLineStyle3D.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreStrokeSymbolLayerLineStyle3D.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
