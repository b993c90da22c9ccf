package com.esri.arcgisruntime.internal.jni;

/**
 * The tile image formats.
 */
public enum ie
{
	/**
	 * Because UNKNOWN is -1, ordinals run one ahead of codes. For example, PNG has ordinal 1 and
	 * code 0.
	 */
	UNKNOWN(-1), 
	/**
	 * Use PNG tiles.
	 */
	PNG(0), 
	/**
	 * Use 8-bit PNG tiles.
	 */
	PNG8(1), 
	/**
	 * Use 24-bit PNG tiles.
	 */
	PNG24(2), 
	/**
	 * Use 32-bit PNG tiles.
	 */
	PNG32(3), 
	/**
	 * Use JPEG tiles.
	 */
	JPG(4),
	/**
	 * Use mixed tiles.
	 */
	MIXED(5),
	/**
	 * Use LERC tiles.
	 */
	LERC(6);

	private ie(int value) {
		mValue = value;
	}

	/**
	 * Codes outside -1..6 throw UnsupportedOperationException.
	 */
	public static ie a(int value) {
		for (ie e : ie.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreTileImageFormat.values()");
	}

	/**
	 * Gets this enum's integer value.
	 * 
	 * @return The integer value.
	 */
	public int a() {
		return mValue;
	}

	private final int mValue;
}
