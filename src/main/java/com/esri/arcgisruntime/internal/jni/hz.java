package com.esri.arcgisruntime.internal.jni;

/**
 * Data synchronization direction options.
 */
public enum hz
{
	/**
	 * No syncing.
	 */
	NONE(0), 
	/**
	 * One-way download of data.
	 */
	DOWNLOAD(1), 
	/**
	 * One-way upload of data.
	 */
	UPLOAD(2), 
	/**
	 * Bidirectional data sync.
	 */
	BIDIRECTIONAL(3);

	private hz(int value) {
		mValue = value;
	}

	/**
	 * a(3) gives BIDIRECTIONAL, and codes outside 0..3 throw UnsupportedOperationException. a()
	 * returns the same code, so the two round-trip.
	 */
	public static hz a(int value) {
		for (hz e : hz.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreSyncDirection.values()");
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
