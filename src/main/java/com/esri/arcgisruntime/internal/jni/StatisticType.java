package com.esri.arcgisruntime.internal.jni;

/**
 * Represents type of statistics used in a statistics query.
 *
 */
public enum StatisticType {

	/**
     * Calculates the average statistical value.
     */
	AVERAGE(0),
	/**
     * Counts the number of values.
     */
	COUNT(1),
	/**
     * Calculates the maximum statistical value.
     */
	MAXIMUM(2),
	/**
     * Calculates the minimum statistical value.
     */
	MINIMUM(3),
	/**
     * Calculates the standard deviation statistical value.
     */
	STANDARDDEVIATION(4),
	/**
     * Calculates the sum statistical value.
     */
	SUM(5),
	/**
     * Calculates the variance statistical value.
     */
	VARIANCE(6);

	/**
	 * Native code for the statistic.
	 */
	private final int mValue;

	private StatisticType(int value) {
		mValue = value;
	}

	/**
	 * Codes 0 to 6 map from AVERAGE to VARIANCE in alphabetical order; any other code throws
	 * UnsupportedOperationException, and null is never returned.
	 */
	public static StatisticType fromValue(int value) {
		StatisticType codedEnum = null;
		for (StatisticType en : StatisticType.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreStatisticType.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
