package com.esri.arcgisruntime.internal.jni;

/**
 * The coordinate system used for the angle parameter of a symbol.
 */
public enum hv
{
	/**
	 * Use the Map coordinate system to interpret the angle parameter of a symbol.
	 */
	MAP(0), 
	/**
	 * Use the Screen coordinate system to interpret the angle parameter of a symbol.
	 */
	SCREEN(1);

	private hv(int value) {
		mValue = value;
	}

	/**
	 * Matches on the stored code, not the ordinal. a(1) gives SCREEN, and anything except 0 or 1
	 * throws UnsupportedOperationException.
	 */
	public static hv a(int value) {
		for (hv e : hv.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolAngleAlignment.values()");
	}

	/**
	 * Gets this enum's integer value.
	 * 
	 * @return The integer value.
	 */
	public int a() {
		return mValue;
	}

	private final int mValue;
}
