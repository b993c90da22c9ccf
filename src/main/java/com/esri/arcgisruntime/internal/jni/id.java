package com.esri.arcgisruntime.internal.jni;

/**
 * Callback that receives a tile key.
 */
public interface id {
	/**
	 * Has a single abstract method, so a lambda taking a CoreTileKey fits.
	 */
	void a(CoreTileKey tileKey);
}
