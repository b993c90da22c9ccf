package com.esri.arcgisruntime.internal.jni;

/**
 * The role of a utility association.
 */
public enum ja
{
	/**
	 * No role.
	 */
	NONE(0), 
	/**
	 * The container role.
	 */
	CONTAINER(1), 
	/**
	 * The structure role.
	 */
	STRUCTURE(2);

	private ja(int value) {
		mValue = value;
	}

	/**
	 * Codes outside 0..2 throw UnsupportedOperationException. There is no getter, so codes only
	 * come in.
	 */
	public static ja a(int value) {
		for (ja e : ja.values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityAssociationRole.values()");
	}

	private final int mValue;
}
