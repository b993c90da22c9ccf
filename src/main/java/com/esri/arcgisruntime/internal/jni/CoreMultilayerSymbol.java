/*
 * Base for the multilayer symbol wrappers, giving them colour and symbol-layer access through the
 * handle inherited from CoreSymbol; only subclasses can construct it.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerSymbol extends CoreSymbol
{
	protected CoreMultilayerSymbol()
	{
		super();
	}
			
	
	/**
	 * Colour is fetched from native code on every call and wrapped by CoreColor.fromHandle rather
	 * than held in a field.
	 */
	public CoreColor getColor()
	{
		return CoreColor.fromHandle(nativeGetColor(getHandle()));
	}
	private static native long nativeGetColor(long handle);
	/**
	 * A null colour is sent as handle 0.
	 */
	public void setColor(CoreColor color)
	{
		nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
	}
	private static native void nativeSetColor(long handle, long colorHandle);
	public CoreVector getSymbolLayers()
	{
		return CoreVector.fromHandle(nativeGetSymbolLayers(getHandle()));
	}
	private static native long nativeGetSymbolLayers(long handle);

	
}
