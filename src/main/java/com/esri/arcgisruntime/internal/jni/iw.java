/*
 * Adopts a native layer handle as a CoreLayer, returning null for zero.
 */
package com.esri.arcgisruntime.internal.jni;

public class iw extends CoreLayer
{
	
	public static iw a(long nativeHandle) {
		iw retVal = null;
		if (nativeHandle != 0) {
		  retVal = new iw();
		  // Frees any constructor-made handle before replacing it.
		  if (retVal.handle != 0) nativeDestroy(retVal.handle);
		  retVal.handle = nativeHandle;
		}
		return retVal;
		
	}
	
	private iw() {
	}

}
