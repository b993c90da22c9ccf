package com.esri.arcgisruntime.internal.jni;

/**
 * The types of sublayer source.
 */
public enum hs
{
	/**
	 * Unknown type.
	 */
	UNKNOWN(-1), 
	/**
	 * The source is a map sublayer source.
	 */
	MAPSUBLAYERSOURCE(0),
	/**
	 * The source is a table query sublayer source.
	 */
	TABLEQUERYSUBLAYERSOURCE(1),
	/**
	 * The source is a table join sublayer source.
	 */
	TABLEJOINSUBLAYERSOURCE(2),
	/**
	 * The source is a table sublayer source.
	 */
	TABLESUBLAYERSOURCE(3),
	/**
	 * The source is a raster sublayer source.
	 */
	RASTERSUBLAYERSOURCE(4);

	private hs(int value) {
		mValue = value;
	}

	/**
	 * Linear scan by stored code, so a(3) gives TABLESUBLAYERSOURCE and -1 gives UNKNOWN. Any code
	 * outside -1..4 throws UnsupportedOperationException.
	 */
	public static hs a(int value) {
		for (hs e : hs.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreSublayerSourceType.values()");
	}

	private final int mValue;
}
