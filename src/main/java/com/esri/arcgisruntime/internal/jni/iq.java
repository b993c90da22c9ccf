package com.esri.arcgisruntime.internal.jni;

/**
 * The options for the unit used when creating USNG grid labels.
 */
public enum iq
{
	/**
	 * Use labels based on kilometers and meters.
	 */
	KILOMETERSMETERS(0), 
	/**
	 * Use labels based on meters only.
	 */
	METERS(1);

	private iq(int value) {
		mValue = value;
	}

	/**
	 * Matches by code rather than ordinal: a(0) gives KILOMETERSMETERS and a(1) gives METERS.
	 * Other codes throw UnsupportedOperationException.
	 */
	public static iq a(int value) {
		for (iq e : iq.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreUSNGGridLabelUnit.values()");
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
