package com.esri.arcgisruntime.internal.jni;

/**
 * Defines the types of points along a route.
 *
 */
public enum StopType {

	/**
     * A standard stop.
     */
	STOP(0),
	/**
     * A point along the route where the route travels
     * without stopping.
     */
	WAYPOINT(1),
	/**
     * A point where the route stops to take a rest break.
     */
	RESTBREAK(2);

	/**
	 * Native code; STOP is 0.
	 */
	private final int mValue;

	private StopType(int value) {
		mValue = value;
	}

	/**
	 * Codes 0 to 2 map to STOP, WAYPOINT and RESTBREAK; any other code throws
	 * UnsupportedOperationException.
	 */
	public static StopType fromValue(int value) {
		StopType codedEnum = null;
		for (StopType en : StopType.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreStopType.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
