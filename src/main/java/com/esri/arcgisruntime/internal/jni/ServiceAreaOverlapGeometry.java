package com.esri.arcgisruntime.internal.jni;

/**
 * Enums of overlap geometries available for the service.
 *
 */
public enum ServiceAreaOverlapGeometry {

	/**
     * Facilities that result in overlapping service areas will output multiple geometries that overlap each other.  
     */
	OVERLAP(0),
	/**
     * Overlapping geometries from multiple facilities will be dissolved/unioned
     * into a single polygon. 
     */
	DISSOLVE(1),
	/**
     * Geometries are split into multiple polygons where they overlap. 
     */
	SPLIT(2);

	/**
	 * Native code; renumbering a constant would change what native code receives.
	 */
	private final int mValue;

	private ServiceAreaOverlapGeometry(int value) {
		mValue = value;
	}

	/**
	 * Codes 0, 1 and 2 map to OVERLAP, DISSOLVE and SPLIT; any other code throws
	 * UnsupportedOperationException rather than falling back to a default geometry.
	 */
	public static ServiceAreaOverlapGeometry fromValue(int value) {
		ServiceAreaOverlapGeometry codedEnum = null;
		for (ServiceAreaOverlapGeometry en : ServiceAreaOverlapGeometry.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaOverlapGeometry.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
