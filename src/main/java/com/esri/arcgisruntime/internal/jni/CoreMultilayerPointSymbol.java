/*
 * Wraps a native multilayer point symbol. It adds angle, angle alignment and size to the colour
 * and layer access inherited from CoreMultilayerSymbol, and each accessor reads or writes through
 * the pointer in handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPointSymbol extends CoreMultilayerSymbol{
	
	/**
	 * Returns null for a zero pointer. Otherwise it destroys any handle the private constructor
	 * set and adopts nativePointer.
	 */
	public static CoreMultilayerPointSymbol fromNative(long nativePointer)
	{
		CoreMultilayerPointSymbol obj = null;
		if(nativePointer != 0)
		{
			obj = new CoreMultilayerPointSymbol();
			if(obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = nativePointer;
		}
		return obj;
	}
	
	private CoreMultilayerPointSymbol()
	{
		super();
	}
	
	/**
	 * A null symbolLayers vector is sent as handle 0.
	 */
	public CoreMultilayerPointSymbol(CoreVector symbolLayers)
	{
		super();
		handle = nativeCreateWithSymbolLayers(symbolLayers != null ? symbolLayers.getHandle() : 0);
	}	
	
	private static native long nativeCreateWithSymbolLayers(long symbolLayersHandle);
	public float getAngle()
	{
		return nativeGetAngle(getHandle());
	}
	private static native float nativeGetAngle(long handle);
	public void setAngle(float angle)
	{
		nativeSetAngle(getHandle(), angle);
	}
	private static native void nativeSetAngle(long handle, float angle);
	/**
	 * The alignment crosses the native boundary as an int: the getter maps it back with hv.a and
	 * the setter sends angleAlignment.a(). A null argument to the setter therefore throws
	 * NullPointerException before any native call.
	 */
	public hv getAngleAlignment()
	{
		return hv.a(nativeGetAngleAlignment(getHandle()));
	}
	private static native int nativeGetAngleAlignment(long handle);
	public void setAngleAlignment(hv angleAlignment)
	{
		nativeSetAngleAlignment(getHandle(), angleAlignment.a());
	}
	private static native void nativeSetAngleAlignment(long handle, int angleAlignmentValue);
	public float getSize()
	{
		return nativeGetSize(getHandle());
	}
	private static native float nativeGetSize(long handle);
	public void setSize(float size)
	{
		nativeSetSize(getHandle(), size);
	}
	private static native void nativeSetSize(long handle, float size);
	
	
}
