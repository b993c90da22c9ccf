package com.esri.arcgisruntime.internal.jni;

/**
 * The different time units available.
 */
public enum ih
{
	/**
	 * Constants are numbered alphabetically, not by duration, so codes say nothing about unit
	 * size. For example, DAYS is 1 but HOURS is 3.
	 */
	UNKNOWN(-1), 
	/**
	 * The century time unit.
	 */
	CENTURIES(0), 
	/**
	 * The day time unit.
	 */
	DAYS(1), 
	/**
	 * The decade time unit.
	 */
	DECADES(2), 
	/**
	 * The hour time unit.
	 */
	HOURS(3), 
	/**
	 * The millisecond time unit.
	 */
	MILLISECONDS(4), 
	/**
	 * The minute time unit.
	 */
	MINUTES(5), 
	/**
	 * The month time unit.
	 */
	MONTHS(6), 
	/**
	 * The second time unit.
	 */
	SECONDS(7), 
	/**
	 * The week time unit.
	 */
	WEEKS(8), 
	/**
	 * The year time unit.
	 */
	YEARS(9);

	private ih(int value) {
		mValue = value;
	}

	/**
	 * Codes outside -1..9 throw UnsupportedOperationException.
	 */
	public static ih a(int value) {
		for (ih e : ih.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreTimeUnit.values()");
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
