package com.esri.arcgisruntime.internal.jni;

/**
 * Defines the list of area unit identifiers. The unit codes are the enum values.
 *
 */
public enum AreaUnitId2 {

	/**
     * Unit is not listed in the supported units.
     */
	OTHER(0),
	/**
     * 109401
     * Hectares.
     */
	HECTARES(109401),
	/**
     * 109402
     * Acres.
     */
	ACRES(109402),
	/**
     * 109404
     * Square meters.
     */
	SQUAREMETERS(109404),
	SQUAREFEET(109405),
	/**
     * 109414
     * Square kilometers.
     */
	SQUAREKILOMETERS(109414),
	/**
     * 109439
     * Square miles.
     */
	SQUAREMILES(109439),
	/**
     * 109442
     * Square yards.
     */
	SQUAREYARDS(109442),
	SQUAREDECIMETERS(109450),
	SQUARECENTIMETERS(109451),
	SQUAREMILLIMETERS(109452);

	/**
	 * The unit code itself, for example 109401 for hectares; the codes are not consecutive.
	 */
	private final int mValue;

	private AreaUnitId2(int value) {
		mValue = value;
	}

	/**
	 * Matches the unit code exactly. For example, 109404 gives SQUAREMETERS and 0 gives OTHER; an
	 * unlisted code throws UnsupportedOperationException rather than mapping to OTHER.
	 */
	public static AreaUnitId2 fromValue(int value) {
		AreaUnitId2 codedEnum = null;
		for (AreaUnitId2 en : AreaUnitId2.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreAreaUnitId.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
