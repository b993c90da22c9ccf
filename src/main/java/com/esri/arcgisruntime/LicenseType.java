package com.esri.arcgisruntime;

public enum LicenseType {
	/**
	 * A developer license.
	 */
	DEVELOPER,

	/**
	 * A named-user license.
	 */
	NAMED_USER,

	/**
	 * A license key.
	 */
	LICENSE_KEY;
}
