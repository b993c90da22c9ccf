package com.esri.arcgisruntime.internal.jni;

/**
 * Defines the shape and measure values returned on resulting routes and directions.
 *
 */
public enum RouteShapeType {

	/**
     * No shape or measure values are returned.
     */
	NONE(0),
	/**
     * A straight line is used between consecutive points.
     */
	STRAIGHTLINE(1),
	/**
     * The true shape is returned together with measure values.
     */
	TRUESHAPEWITHMEASURES(2);

	/**
	 * Integer code shared with native code; 0, 1 and 2 must stay in step with the native side.
	 */
	private final int mValue;

	private RouteShapeType(int value) {
		mValue = value;
	}

	/**
	 * Maps a native integer code to its constant by linear scan; an unknown code such as 3 throws
	 * UnsupportedOperationException rather than returning null.
	 */
	public static RouteShapeType fromValue(int value) {
		RouteShapeType codedEnum = null;
		for (RouteShapeType en : RouteShapeType.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreRouteShapeType.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
