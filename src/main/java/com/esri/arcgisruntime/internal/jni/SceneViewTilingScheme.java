package com.esri.arcgisruntime.internal.jni;

/**
 * Tiling scheme of a scene view: either geographic or web mercator.
 *
 */
public enum SceneViewTilingScheme {

	/**
     * Geographic spatial reference.
     */
	GEOGRAPHIC(0),
	/**
     * Web mercator spatial reference.
     */
	WEBMERCATOR(1);

	/**
	 * Native code passed across the boundary through getValue.
	 */
	private final int mValue;

	private SceneViewTilingScheme(int value) {
		mValue = value;
	}

	/**
	 * Only codes 0 and 1 are accepted; anything else, for example 2, throws
	 * UnsupportedOperationException instead of defaulting to geographic.
	 */
	public static SceneViewTilingScheme fromValue(int value) {
		SceneViewTilingScheme codedEnum = null;
		for (SceneViewTilingScheme en : SceneViewTilingScheme.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSceneViewTilingScheme.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
