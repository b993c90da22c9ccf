/*
 * Wraps a native multipoint geometry whose points are readable as an immutable collection.
 * Instances are made only through fromNative, since the constructor is private.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipoint extends CoreGeometry{
	
	/**
	 * Zero gives null. Otherwise any handle from the private constructor is destroyed and replaced
	 * by nativePointer.
	 */
	public static CoreMultipoint fromNative(long nativePointer)
	{
		CoreMultipoint obj = null;
		if(nativePointer != 0)
		{
			obj = new CoreMultipoint();
			if(obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = nativePointer;
		}
		return obj;
	}
	
	private CoreMultipoint()
	{
		super();
	}
			
	
	public CoreImmutablePointCollection getPoints()
	{
		return CoreImmutablePointCollection.fromHandle(nativeGetPoints(getHandle()));
	}
	private static native long nativeGetPoints(long handle);
	
}
