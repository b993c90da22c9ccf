/*
 * Maps segment kinds to integer codes, with fromValue turning a code into its constant by a linear
 * scan.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Defines the type of line segment.
 *
 */
public enum SegmentType {

	/**
     * UNKNOWN segment type.
     */
	UNKNOWN(-1),
	/**
     * LINESEGMENT segment type.
     */
	LINESEGMENT(1);

	private final int mValue;

	private SegmentType(int value) {
		mValue = value;
	}

	public static SegmentType fromValue(int value) {
		SegmentType codedEnum = null;
		for (SegmentType en : SegmentType.values()) {
			// Only -1 and 1 match: -1 gives UNKNOWN rather than failing, while 0 or 2 throw below.
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSegmentType.values()");
		}
		return codedEnum;
	}
}
