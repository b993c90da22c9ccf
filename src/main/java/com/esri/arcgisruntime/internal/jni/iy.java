package com.esri.arcgisruntime.internal.jni;

public class iy extends CoreSymbol
{	
	/**
	 * Zero gives null. Otherwise the new object adopts nativeHandle, destroying any earlier
	 * nonzero value first.
	 */
	public static iy a(long nativeHandle) {
		iy retVal = null;
		if (nativeHandle != 0) {
		  retVal = new iy();
		  if (retVal.a != 0) nativeDestroy(retVal.a);
		  retVal.a = nativeHandle;
		}
		return retVal;
		
	}
	
	private iy() {
	}

}
