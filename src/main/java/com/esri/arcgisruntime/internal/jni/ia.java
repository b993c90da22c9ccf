package com.esri.arcgisruntime.internal.jni;

/**
 * Synchronization models.
 */
public enum ia
{
	/**
	 * Does not synchronize data.
	 */
	NONE(0), 
	/**
	 * Synchronizes entire geodatabases at a time.
	 */
	GEODATABASE(1), 
	/**
	 * Synchronizes each layer independently.
	 */
	LAYER(2);

	private ia(int value) {
		mValue = value;
	}

	/**
	 * a(2) gives LAYER. Codes outside 0..2 throw UnsupportedOperationException, so an unmatched
	 * code never becomes NONE.
	 */
	public static ia a(int value) {
		for (ia e : ia.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreSyncModel.values()");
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
