package com.esri.arcgisruntime.internal.jni;

/**
 * Describes if a location in a scene is visible or the reason it is not visible.
 *
 */
public enum SceneLocationVisibility {

	/**
     * Visible. 
     */
	VISIBLE(0),
	/**
     * Occluded by base surface. 
     */
	HIDDENBYBASESURFACE(1),
	/**
     * Occluded by earth. 
     */
	HIDDENBYEARTH(2),
	/**
     * Occluded by elevation. 
     */
	HIDDENBYELEVATION(3),
	/**
     * Not on the screen. 
     */
	NOTONSCREEN(4);

	/**
	 * Native code for the visibility state; VISIBLE is 0, so a zero code is a valid answer, not a
	 * missing one.
	 */
	private final int mValue;

	private SceneLocationVisibility(int value) {
		mValue = value;
	}

	/**
	 * Linear scan over five constants; any code outside 0 to 4 throws
	 * UnsupportedOperationException, never null.
	 */
	public static SceneLocationVisibility fromValue(int value) {
		SceneLocationVisibility codedEnum = null;
		for (SceneLocationVisibility en : SceneLocationVisibility.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSceneLocationVisibility.values()");
		}
		return codedEnum;
	}
}
