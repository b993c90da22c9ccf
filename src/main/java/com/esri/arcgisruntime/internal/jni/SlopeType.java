package com.esri.arcgisruntime.internal.jni;

/**
 * Defines the means of returning slope values.
 *
 */
public enum SlopeType {

	/**
     * Slopes are not computed.
     */
	NONE(-1),
	/**
     * Slopes are returned as degrees.
     */
	DEGREE(0),
	/**
     * Slopes are returned as percent rise.
     */
	PERCENTRISE(1),
	/**
     * Slopes are returned as scaled values.
     */
	SCALED(2);

	/**
	 * NONE is -1, so 0 means degrees.
	 */
	private final int mValue;

	private SlopeType(int value) {
		mValue = value;
	}

	/**
	 * Codes -1 to 2 are accepted; -1 gives NONE, meaning slopes are not computed. Other codes
	 * throw UnsupportedOperationException.
	 */
	public static SlopeType fromValue(int value) {
		SlopeType codedEnum = null;
		for (SlopeType en : SlopeType.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSlopeType.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
