/*
 * Maps the two sort directions to codes 0 and 1, converting in both directions through fromValue
 * and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Sort order.
 *
 */
public enum SortOrder {

	/**
     * Sorted in ascending order
     */
	ASCENDING(0),
	/**
     * Sorted in descending order
     */
	DESCENDING(1);

	private final int mValue;

	private SortOrder(int value) {
		mValue = value;
	}

	public static SortOrder fromValue(int value) {
		SortOrder codedEnum = null;
		for (SortOrder en : SortOrder.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		// Any code other than 0 or 1, such as 2, leaves codedEnum null and throws here.
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSortOrder.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
