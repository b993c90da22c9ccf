package com.esri.arcgisruntime.internal.jni;

/**
 * The symbol layer type.
 */
public enum hw
{
	/**
	 * Because UNKNOWN takes -1, each ordinal is one more than its code. For example, SYMBOLLAYER
	 * has ordinal 1 and code 0.
	 */
	UNKNOWN(-1), 
	/**
	 * The symbol layer is a base class.
	 */
	SYMBOLLAYER(0), 
	/**
	 * The symbol layer is of type Marker Symbol Layer.
	 */
	MARKERSYMBOLLAYER(1), 
	/**
	 * The symbol layer is of type Vector Marker Symbol Layer.
	 */
	VECTORMARKERSYMBOLLAYER(2), 
	/**
	 * The symbol layer is of type Stroke Symbol Layer.
	 */
	STROKESYMBOLLAYER(3), 
	/**
	 * The symbol layer is of type Solid Stroke Symbol Layer.
	 */
	SOLIDSTROKESYMBOLLAYER(4), 
	/**
	 * The symbol layer is of type Picture Marker Symbol Layer.
	 */
	PICTUREMARKERSYMBOLLAYER(5), 
	/**
	 * The symbol layer is of type Fill Symbol Layer.
	 */
	FILLSYMBOLLAYER(6), 
	/**
	 * The symbol layer is of type Solid Fill Symbol Layer.
	 */
	SOLIDFILLSYMBOLLAYER(7), 
	/**
	 * The symbol layer is of type Picture Fill Symbol Layer.
	 */
	PICTUREFILLSYMBOLLAYER(8), 
	/**
	 * The symbol layer is of type Hatch Fill Symbol Layer.
	 */
	HATCHFILLSYMBOLLAYER(9);

	private hw(int value) {
		mValue = value;
	}

	/**
	 * a(9) gives HATCHFILLSYMBOLLAYER, and codes outside -1..9 throw
	 * UnsupportedOperationException. There is no getter, so codes only come in.
	 */
	public static hw a(int value) {
		for (hw e : hw.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolLayerType.values()");
	}

	private final int mValue;
}
