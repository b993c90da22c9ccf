package com.esri.arcgisruntime.internal.jni;

/**
 * The nature of the time extent shared between datasets.
 */
public enum ig
{
	UNKNOWN(-1), 
	/**
	 * The time extents overlap.
	 */
	OVERLAPS(0), 
	AFTERSTARTOVERLAPSEND(1), 
	OVERLAPSSTARTWITHINEND(2);

	private ig(int value) {
		mValue = value;
	}

	/**
	 * Codes -1..2 resolve, and anything else throws UnsupportedOperationException. There is no
	 * getter, so codes only come in.
	 */
	public static ig a(int value) {
		for (ig e : ig.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreTimeRelation.values()");
	}

	private final int mValue;
}
