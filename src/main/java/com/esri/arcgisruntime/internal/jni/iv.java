/*
 * Adopts a native layer handle as a CoreLayer, returning null for zero.
 */
package com.esri.arcgisruntime.internal.jni;

public class iv extends CoreLayer
{
	
	public static iv a(long nativeHandle) {
		iv retVal = null;
		if (nativeHandle != 0) {
		  retVal = new iv();
		  // Frees any constructor-made handle before replacing it.
		  if (retVal.handle != 0) nativeDestroy(retVal.handle);
		  retVal.handle = nativeHandle;
		}
		return retVal;
		
	}
	
	private iv() {
	}

}
