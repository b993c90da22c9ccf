/*
 * Java side of a native fill symbol layer that paints a single solid color. The color can be given
 * at construction or read and changed later, and fromPointer adopts an existing native handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSolidFillSymbolLayer extends CoreFillSymbolLayer
{	
	public static CoreSolidFillSymbolLayer fromPointer(long handle)
	{
		CoreSolidFillSymbolLayer obj = null;
		if (0 != handle)
		{
			obj = new CoreSolidFillSymbolLayer();
			if (obj.handle != 0)
			{
				// The no-arg constructor already created a native layer, so it is destroyed before
				// the adopted handle is stored.
				nativeDestroy(obj.handle);
			}
			obj.handle = handle;
		}
		return obj;
	}
	
	public CoreSolidFillSymbolLayer()
	{
		this.handle = nativeCreate();
	}
	private static native long nativeCreate();

	public CoreSolidFillSymbolLayer(CoreColor color)
	{
		// A null color becomes handle 0.
		long colorHandle = (color != null) ? color.getHandle() : 0;
		this.handle = nativeCreateWithColor(colorHandle);
	}
	private static native long nativeCreateWithColor(long color);

	public CoreColor getColor()
	{
		// The native color handle is wrapped through CoreColor.fromHandle.
		return CoreColor.fromHandle(nativeGetColor(getHandle()));
	}
	private static native long nativeGetColor(long obj);

	public void setColor(CoreColor color)
	{
		// A null color is passed to native code as handle 0.
		long colorHandle = (color != null) ? color.getHandle() : 0;
		nativeSetColor(getHandle(), colorHandle);
	}
	private static native void nativeSetColor(long obj, long color);
}
