package com.esri.arcgisruntime.internal.jni;

/**
 * A utility network attribute data type.
 */
public enum jb
{
	/**
	 * The attribute has an integer value.
	 */
	INTEGER(0), 
	/**
	 * The attribute has a float value.
	 */
	FLOAT(1), 
	/**
	 * The attribute has a double value.
	 */
	DOUBLE(2), 
	/**
	 * The attribute has a boolean value.
	 */
	BOOLEAN(3);

	private jb(int value) {
		mValue = value;
	}

	/**
	 * a(3) gives BOOLEAN. Codes outside 0..3 throw UnsupportedOperationException, so no code falls
	 * back to a default.
	 */
	public static jb a(int value) {
		for (jb e : jb.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkAttributeDataType.values()");
	}

	private final int mValue;
}
