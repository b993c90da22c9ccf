package com.esri.arcgisruntime.internal.jni;

/**
 * Defines how a start time is used.
 *
 */
public enum StartTimeUsage {

	/**
     * The start time is used as a departure time. 
     */
	DEPARTURETIME(0),
	/**
     * The start time is used as an arrival time.
     */
	ARRIVALTIME(1);

	/**
	 * Native code telling how the start time is read.
	 */
	private final int mValue;

	private StartTimeUsage(int value) {
		mValue = value;
	}

	/**
	 * Only 0 (departure) and 1 (arrival) are accepted; other codes throw
	 * UnsupportedOperationException rather than assuming departure.
	 */
	public static StartTimeUsage fromValue(int value) {
		StartTimeUsage codedEnum = null;
		for (StartTimeUsage en : StartTimeUsage.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreStartTimeUsage.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
