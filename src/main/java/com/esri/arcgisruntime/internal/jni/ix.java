/*
 * Adopts a native renderer handle as a CoreRenderer, returning null for zero.
 */
package com.esri.arcgisruntime.internal.jni;

public class ix extends CoreRenderer
{
	
	public static ix a(long nativeHandle) {
		ix retVal = null;
		if (nativeHandle != 0) {
		  retVal = new ix();
		  // Frees any constructor-made handle before replacing it.
		  if (retVal.handle != 0) nativeDestroy(retVal.handle);
		  retVal.handle = nativeHandle;
		}
		return retVal;
		
	}
	
	private ix() {
	}

}
