package com.esri.arcgisruntime.internal.jni;

/**
 * Enums of cutoff geometries available for the service.
 *
 */
public enum ServiceAreaPolygonCutoffGeometry {

	/**
     * The shape is made up of rings.  
     */
	RINGS(0),
	/**
     * The shape is made up of disks.
     */
	DISKS(1);

	/**
	 * Native code carried through getValue and fromValue.
	 */
	private final int mValue;

	private ServiceAreaPolygonCutoffGeometry(int value) {
		mValue = value;
	}

	/**
	 * Only 0 (RINGS) and 1 (DISKS) are valid; any other code throws UnsupportedOperationException
	 * instead of returning null.
	 */
	public static ServiceAreaPolygonCutoffGeometry fromValue(int value) {
		ServiceAreaPolygonCutoffGeometry codedEnum = null;
		for (ServiceAreaPolygonCutoffGeometry en : ServiceAreaPolygonCutoffGeometry.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaPolygonCutoffGeometry.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
