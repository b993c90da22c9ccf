package com.esri.arcgisruntime.internal.jni;

/**
 * The travel direction.
 */
public enum ip
{
	/**
	 * Away from the facility.
	 */
	FROMFACILITY(0), 
	/**
	 * Toward the facility.
	 */
	TOFACILITY(1);

	private ip(int value) {
		mValue = value;
	}

	/**
	 * a(1) gives TOFACILITY. Any code other than 0 or 1 throws UnsupportedOperationException.
	 */
	public static ip a(int value) {
		for (ip e : ip.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreTravelDirection.values()");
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
