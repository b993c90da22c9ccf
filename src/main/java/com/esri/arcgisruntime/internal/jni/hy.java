/*
 * Maps native integer codes to symbol kinds; a(int) scans values() in declaration order and
 * returns the constant whose code matches.
 */
package com.esri.arcgisruntime.internal.jni;

public enum hy
{
	UNKNOWN(-1), 
	SIMPLEFILLSYMBOL(0), 
	SIMPLELINESYMBOL(1), 
	SIMPLEMARKERSYMBOL(2), 
	PICTUREMARKERSYMBOL(3), 
	TEXTSYMBOL(4), 
	SIMPLEMARKERSCENESYMBOL(5), 
	MODELSCENESYMBOL(6), 
	DISTANCECOMPOSITESCENESYMBOL(7), 
	UNSUPPORTEDSYMBOL(8), 
	COMPOSITESYMBOL(9), 
	PICTUREFILLSYMBOL(10), 
	MULTILAYERPOINTSYMBOL(11), 
	MULTILAYERPOLYLINESYMBOL(12), 
	MULTILAYERPOLYGONSYMBOL(13);

	private hy(int value) {
		mValue = value;
	}

	/**
	 * Codes outside -1 to 13, such as 14, throw UnsupportedOperationException instead of returning
	 * null.
	 */
	public static hy a(int value) {
		for (hy e : hy.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolType.values()");
	}

	private final int mValue;
}
