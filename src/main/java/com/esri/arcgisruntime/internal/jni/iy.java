/*
 * Adopts a native symbol handle as a CoreSymbol, returning null for zero.
 */
package com.esri.arcgisruntime.internal.jni;

public class iy extends CoreSymbol
{	
	public static iy a(long nativeHandle) {
		iy retVal = null;
		if (nativeHandle != 0) {
		  retVal = new iy();
		  // Frees any constructor-made handle before replacing it.
		  if (retVal.handle != 0) nativeDestroy(retVal.handle);
		  retVal.handle = nativeHandle;
		}
		return retVal;
		
	}
	
	private iy() {
	}

}
