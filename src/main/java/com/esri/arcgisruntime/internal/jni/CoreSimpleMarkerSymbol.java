/*
 * Java side of a native simple marker symbol whose style, color, size and outline can be read and
 * set. Each accessor passes the handle to one native call, and returned objects are wrapped by
 * their own classes. toMultilayerSymbol converts the symbol into a multilayer point symbol.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleMarkerSymbol extends CoreMarkerSymbol
{
	public static CoreSimpleMarkerSymbol fromPointer(long handle)
	{
		CoreSimpleMarkerSymbol obj = null;
		if (0 != handle)
		{
			obj = new CoreSimpleMarkerSymbol();
			// The no-arg constructor already made a native symbol, so it is destroyed before the
			// given handle is adopted.
			if (obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = handle;
		}
		return obj;
	}
	
	public CoreSimpleMarkerSymbol()
	{
		this.handle = nativeCreate();
	}
	private static native long nativeCreate();

	public CoreSimpleMarkerSymbol(SimpleMarkerSymbolStyle style, CoreColor color, float size)
	{
		// A null color becomes handle 0; style must be non-null.
		long colorHandle = (color != null) ? color.getHandle() : 0;

		this.handle = nativeCreateWith(style.getValue(), colorHandle, size);
	}
	private static native long nativeCreateWith(int style, long color, float size);

	public CoreColor getColor()
	{
		return CoreColor.fromHandle(nativeGetColor(getHandle()));
	}
	private static native long nativeGetColor(long obj);
	public void setColor(CoreColor color)
	{
		// A null color is sent as handle 0.
		long colorHandle = (color != null) ? color.getHandle() : 0;
		nativeSetColor(getHandle(), colorHandle);
	}
	private static native void nativeSetColor(long obj, long color);

	public CoreSimpleLineSymbol getOutline()
	{
		// The returned handle is wrapped as a CoreSimpleLineSymbol, and handle 0 gives null.
		return CoreSimpleLineSymbol.fromPointer(nativeGetOutline(getHandle()));
	}
	private static native long nativeGetOutline(long obj);
	public void setOutline(CoreSimpleLineSymbol outline)
	{
		// This local shadows the handle field, but getHandle() still reads the symbol's own
		// handle, so native code receives the symbol first and then the outline.
		long handle = (outline != null) ? outline.getHandle() : 0;
		nativeSetOutline(getHandle(), handle);
	}
	private static native void nativeSetOutline(long obj, long outline);

	public float getSize()
	{
		return nativeGetSize(getHandle());
	}
	private static native float nativeGetSize(long obj);
	public void setSize(float size)
	{
		nativeSetSize(getHandle(), size);
	}
	private static native void nativeSetSize(long obj, float size);

	public SimpleMarkerSymbolStyle getStyle()
	{
		return SimpleMarkerSymbolStyle.fromValue(nativeGetStyle(getHandle()));
	}
	private static native int nativeGetStyle(long obj);
	public void setStyle(SimpleMarkerSymbolStyle style)
	{
		// style must be non-null, since getValue is called on it.
		nativeSetStyle(getHandle(), style.getValue());
	}
	private static native void nativeSetStyle(long obj, int style);

	public CoreMultilayerPointSymbol toMultilayerSymbol()
	{
		// The returned handle is wrapped through CoreMultilayerPointSymbol.fromNative.
		return CoreMultilayerPointSymbol.fromNative(nativeToMultilayerSymbol(getHandle()));
	}
	private static native long nativeToMultilayerSymbol(long obj);
}
