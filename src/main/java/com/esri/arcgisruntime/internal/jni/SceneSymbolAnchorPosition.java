/*
 * Maps four anchor positions to integer codes 0 to 3; fromValue turns a code into its constant and
 * getValue returns the code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SceneSymbolAnchorPosition {

	TOP(0),
	BOTTOM(1),
	CENTER(2),
	ORIGIN(3);

	private final int mValue;

	private SceneSymbolAnchorPosition(int value) {
		mValue = value;
	}

	public static SceneSymbolAnchorPosition fromValue(int value) {
		SceneSymbolAnchorPosition codedEnum = null;
		for (SceneSymbolAnchorPosition en : SceneSymbolAnchorPosition.values()) {
			// Codes are distinct, so the first match is the only one; 2 yields CENTER.
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSceneSymbolAnchorPosition.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
