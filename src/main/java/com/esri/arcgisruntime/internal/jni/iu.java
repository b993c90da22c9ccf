package com.esri.arcgisruntime.internal.jni;

/**
 * The type of unit.
 */
public enum iu
{
	UNKNOWN(-1), 
	/**
	 * The linear unit type.
	 */
	LINEARUNIT(0), 
	/**
	 * The angular unit type.
	 */
	ANGULARUNIT(1), 
	/**
	 * The area unit type.
	 */
	AREAUNIT(2);

	private iu(int value) {
		mValue = value;
	}

	/**
	 * Codes -1..2 resolve, with -1 giving UNKNOWN. All others throw UnsupportedOperationException.
	 */
	public static iu a(int value) {
		for (iu e : iu.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreUnitType.values()");
	}

	private final int mValue;
}
