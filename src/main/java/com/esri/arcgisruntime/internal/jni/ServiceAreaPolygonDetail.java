package com.esri.arcgisruntime.internal.jni;

/**
 * Specifies the level of detail in the polygon.
 *
 */
public enum ServiceAreaPolygonDetail {

	/**
     * Simplified (generalized) polygons will be used. 
     */
	GENERALIZED(0),
	/**
     * Standard detail polygons will be used.
     */
	STANDARD(1),
	/**
     * The highest detail polygons will be used. 
     */
	HIGH(2);

	/**
	 * Native code; the codes rise with detail level.
	 */
	private final int mValue;

	private ServiceAreaPolygonDetail(int value) {
		mValue = value;
	}

	/**
	 * Codes 0 to 2 map from GENERALIZED up to HIGH; any other code throws
	 * UnsupportedOperationException, never null.
	 */
	public static ServiceAreaPolygonDetail fromValue(int value) {
		ServiceAreaPolygonDetail codedEnum = null;
		for (ServiceAreaPolygonDetail en : ServiceAreaPolygonDetail.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaPolygonDetail.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
