/*
 * Wraps a native multilayer polyline symbol, adding a width property to the colour and layer
 * access of CoreMultilayerSymbol.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPolylineSymbol extends CoreMultilayerSymbol{
	
	/**
	 * Returns null for pointer 0. Otherwise it destroys any handle left by the private constructor
	 * and takes ownership of nativePointer.
	 */
	public static CoreMultilayerPolylineSymbol fromNative(long nativePointer)
	{
		CoreMultilayerPolylineSymbol obj = null;
		if(nativePointer != 0)
		{
			obj = new CoreMultilayerPolylineSymbol();
			if(obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = nativePointer;
		}
		return obj;
	}
	
	private CoreMultilayerPolylineSymbol()
	{
		super();
	}
	
	/**
	 * A null symbolLayers is passed across as handle 0.
	 */
	public CoreMultilayerPolylineSymbol(CoreVector symbolLayers)
	{
		super();
		handle = nativeCreateWithSymbolLayers(symbolLayers != null ? symbolLayers.getHandle() : 0);
	}	
	
	private static native long nativeCreateWithSymbolLayers(long symbolLayersHandle);
	/**
	 * Width is read and written as a float directly on the native symbol; nothing is cached in
	 * this object.
	 */
	public float getWidth()
	{
		return nativeGetWidth(getHandle());
	}
	private static native float nativeGetWidth(long handle);
	public void setWidth(float width)
	{
		nativeSetWidth(getHandle(), width);
	}
	private static native void nativeSetWidth(long handle, float width);
	
	
}
