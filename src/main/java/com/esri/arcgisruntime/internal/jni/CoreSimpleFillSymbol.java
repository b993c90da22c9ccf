/*
 * Java side of a native simple fill symbol, made from a style, a fill color and an outline line
 * symbol. Its style can be read and changed, and it can be converted to a multilayer polygon
 * symbol. Constructors create the native object, while fromPointer adopts an existing one.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleFillSymbol extends CoreFillSymbol
{
	public static CoreSimpleFillSymbol fromPointer(long handle)
	{
		CoreSimpleFillSymbol obj = null;
		if (0 != handle)
		{
			obj = new CoreSimpleFillSymbol();
			// The public no-arg constructor has already made a native symbol with nativeCreate, so
			// that symbol is destroyed here before the given handle replaces it.
			if (obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = handle;
		}
		return obj;
	}
	
	public CoreSimpleFillSymbol()
	{
		this.handle = nativeCreate();
	}

	private static native long nativeCreate();

	public CoreSimpleFillSymbol(SimpleFillSymbolStyle style, CoreColor color, CoreLineSymbol outline)
	{
		// A null color or outline becomes handle 0, but style must be non-null because getValue is
		// called on it.
		long colorHandle = (color != null) ? color.getHandle() : 0;
		long outlineHandle = (outline != null) ? outline.getHandle() : 0;

		this.handle = nativeCreateWith(style.getValue(), colorHandle, outlineHandle);
	}
	private static native long nativeCreateWith(int style, long color, long outline);

	public SimpleFillSymbolStyle getStyle()
	{
		// The native int is mapped back to the enum with fromValue.
		return SimpleFillSymbolStyle.fromValue(nativeGetStyle(getHandle()));
	}
	private static native int nativeGetStyle(long obj);
	public void setStyle(SimpleFillSymbolStyle style)
	{
		nativeSetStyle(getHandle(), style.getValue());
	}
	private static native void nativeSetStyle(long obj, int style);
		
	public CoreMultilayerPolygonSymbol toMultilayerSymbol()
	{
		// The returned handle is wrapped through CoreMultilayerPolygonSymbol.fromNative.
		return CoreMultilayerPolygonSymbol.fromNative(nativeToMultilayerSymbol(getHandle()));
	}
	private static native long nativeToMultilayerSymbol(long obj);
}
