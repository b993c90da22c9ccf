/*
 * Maps service kinds to integer codes -1 to 2, with fromValue turning a code back into its
 * constant.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * The service type enumerator.
 *
 */
public enum ServiceType {

	/**
     * UNKNOWN ServiceType.
     */
	UNKNOWN(-1),
	/**
     * FEATURESERVICE ServiceType.
     */
	FEATURESERVICE(0),
	/**
     * IMAGESERVICE ServiceType.
     */
	IMAGESERVICE(1),
	/**
     * MAPSERVICE ServiceType.
     */
	MAPSERVICE(2);

	private final int mValue;

	private ServiceType(int value) {
		mValue = value;
	}

	public static ServiceType fromValue(int value) {
		ServiceType codedEnum = null;
		for (ServiceType en : ServiceType.values()) {
			// -1 is a real code, so it returns UNKNOWN; a code such as 3 finds no match and throws
			// below.
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceType.values()");
		}
		return codedEnum;
	}
}
