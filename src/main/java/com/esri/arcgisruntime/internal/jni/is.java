package com.esri.arcgisruntime.internal.jni;

/**
 * Types of U-turn policies at junctions.
 */
public enum is
{
	/**
	 * U-turns are not allowed.
	 */
	NOTALLOWED(0), 
	/**
	 * U-turns are allowed at dead ends.
	 */
	ALLOWEDATDEADENDS(1), 
	/**
	 * U-turns are allowed at intersections.
	 */
	ALLOWEDATINTERSECTIONS(2), 
	/**
	 * U-turns are allowed at dead ends and intersections.
	 */
	ALLOWEDATDEADENDSANDINTERSECTIONS(3);

	private is(int value) {
		mValue = value;
	}

	/**
	 * a(3) gives ALLOWEDATDEADENDSANDINTERSECTIONS, and codes outside 0..3 throw
	 * UnsupportedOperationException. a() returns the same code, so the two round-trip.
	 */
	public static is a(int value) {
		for (is e : is.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreUTurnPolicy.values()");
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
