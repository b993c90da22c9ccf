/*
 * Wraps a native multilayer polygon symbol; it adds only construction from a vector of symbol
 * layers, with colour and layers inherited from CoreMultilayerSymbol.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPolygonSymbol extends CoreMultilayerSymbol{
	
	/**
	 * Zero pointers give null. Otherwise the private constructor's handle, if any, is destroyed
	 * before nativePointer is adopted.
	 */
	public static CoreMultilayerPolygonSymbol fromNative(long nativePointer)
	{
		CoreMultilayerPolygonSymbol obj = null;
		if(nativePointer != 0)
		{
			obj = new CoreMultilayerPolygonSymbol();
			if(obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = nativePointer;
		}
		return obj;
	}
	
	private CoreMultilayerPolygonSymbol()
	{
		super();
	}
	
	public CoreMultilayerPolygonSymbol(CoreVector symbolLayers)
	{
		super();
		handle = nativeCreateWithSymbolLayers(symbolLayers != null ? symbolLayers.getHandle() : 0);
	}	
	
	private static native long nativeCreateWithSymbolLayers(long symbolLayersHandle);
	
}
