package com.esri.arcgisruntime.internal.jni;

/**
 * Has only the inbound lookup and no getter for the code.
 */
public enum i
{
	/**
	 * Type is ArcGIS array.
	 */
	ARRAY(0), 
	/**
	 * Type is array observable (which is an array with notifications).
	 */
	ARRAYOBSERVABLE(1);

	private i(int value) {
		mValue = value;
	}

	/**
	 * Codes other than 0 or 1 throw UnsupportedOperationException.
	 */
	public static i a(int value) {
		for (i e : i.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreArrayType.values()");
	}

	private final int mValue;
}
