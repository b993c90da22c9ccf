package com.esri.arcgisruntime.internal.jni;

/**
 * Defines how selected features are merged with an existing selection.
 *
 */
public enum MergeMode {

	/**
     * The features are added to the existing selection.
     */
	ADD(0),
	/**
     * The features replace the existing selection.
     */
	NEW(1),
	/**
     * The specified features will be removed from the selection.
     */
	SUBTRACT(2);

	/**
	 * Only sent to native code through getValue; no reverse lookup exists here.
	 */
	private final int mValue;

	private MergeMode(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
