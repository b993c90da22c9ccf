package com.esri.arcgisruntime.internal.jni;

/**
 * Enumeration for simple marker scene symbol styles.
 *
 */
public enum SimpleMarkerSceneSymbolStyle {

	/**
     * Display scene symbol as a cone.
     */
	CONE(0),
	/**
     * Display scene symbol as a cube.
     */
	CUBE(1),
	/**
     * Display scene symbol as a cylinder.
     */
	CYLINDER(2),
	/**
     * Display scene symbol as a diamond.
     */
	DIAMOND(3),
	/**
     * Display scene symbol as a sphere.
     */
	SPHERE(4),
	/**
     * Display scene symbol as a tetrahedron.
     */
	TETRAHEDRON(5);

	/**
	 * Native code for the shape.
	 */
	private final int mValue;

	private SimpleMarkerSceneSymbolStyle(int value) {
		mValue = value;
	}

	/**
	 * Codes 0 to 5 map from CONE to TETRAHEDRON in declaration order; any other code throws
	 * UnsupportedOperationException, and null is never returned.
	 */
	public static SimpleMarkerSceneSymbolStyle fromValue(int value) {
		SimpleMarkerSceneSymbolStyle codedEnum = null;
		for (SimpleMarkerSceneSymbolStyle en : SimpleMarkerSceneSymbolStyle.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleMarkerSceneSymbolStyle.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
