/*
 * Java side of a native simple line symbol with a line style, color, width and optional marker
 * style and placement. Enum values cross to native code as ints through getValue and come back
 * through fromValue. toMultilayerSymbol converts the symbol into a multilayer polyline symbol.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleLineSymbol extends CoreLineSymbol
{	
	public static CoreSimpleLineSymbol fromPointer(long handle)
	{
		CoreSimpleLineSymbol obj = null;
		if (0 != handle)
		{
			obj = new CoreSimpleLineSymbol();
			// The no-arg constructor already created a native symbol, which is destroyed here so
			// that only the adopted handle stays owned.
			if (obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = handle;
		}
		return obj;
	}
	
	public CoreSimpleLineSymbol()
	{
		this.handle = nativeCreate();
	}
	private static native long nativeCreate();

	public CoreSimpleLineSymbol(SimpleLineSymbolStyle style, CoreColor color, float width)
	{
		// A null color is passed as handle 0; style must be non-null, since getValue is called on
		// it.
		long colorHandle = (color != null) ? color.getHandle() : 0;

		this.handle = nativeCreateWith(style.getValue(), colorHandle, width);
	}
	private static native long nativeCreateWith(int style, long color, float width);

	public CoreSimpleLineSymbol(SimpleLineSymbolStyle lineStyle, CoreColor color, float width, SimpleLineSymbolMarkerStyle markerStyle, SimpleLineSymbolMarkerPlacement markerPlacement)
	{
		long colorHandle = (color != null) ? color.getHandle() : 0;
		// All three enum arguments must be non-null, or getValue throws NullPointerException.
		this.handle = nativeCreateWithMarkerStyleAndPlacement(lineStyle.getValue(), colorHandle, width, markerStyle.getValue(), markerPlacement.getValue());
	}
	private static native long nativeCreateWithMarkerStyleAndPlacement(int style, long color, float width, int markerStyle, int markerPlacement);

	public SimpleLineSymbolMarkerPlacement getMarkerPlacement()
	{
		// The native int is turned back into the enum with fromValue.
		return SimpleLineSymbolMarkerPlacement.fromValue(nativeGetMarkerPlacement(getHandle()));
	}
	private static native int nativeGetMarkerPlacement(long obj);
	public void setMarkerPlacement(SimpleLineSymbolMarkerPlacement markerPlacement)
	{
		// markerPlacement must be non-null.
		nativeSetMarkerPlacement(getHandle(), markerPlacement.getValue());
	}
	private static native void nativeSetMarkerPlacement(long obj, int markerPlacement);

	public SimpleLineSymbolMarkerStyle getMarkerStyle()
	{
		return SimpleLineSymbolMarkerStyle.fromValue(nativeGetMarkerStyle(getHandle()));
	}
	private static native int nativeGetMarkerStyle(long obj);
	public void setMarkerStyle(SimpleLineSymbolMarkerStyle markerStyle)
	{
		// markerStyle must be non-null.
		nativeSetMarkerStyle(getHandle(), markerStyle.getValue());
	}
	private static native void nativeSetMarkerStyle(long obj, int markerStyle);

	public SimpleLineSymbolStyle getStyle()
	{
		return SimpleLineSymbolStyle.fromValue(nativeGetStyle(getHandle()));
	}
	private static native int nativeGetStyle(long obj);
	public void setStyle(SimpleLineSymbolStyle style)
	{
		nativeSetStyle(getHandle(), style.getValue());
	}
	private static native void nativeSetStyle(long obj, int style);
		
	public CoreMultilayerPolylineSymbol toMultilayerSymbol()
	{
		// The returned handle is wrapped through CoreMultilayerPolylineSymbol.fromNative.
		return CoreMultilayerPolylineSymbol.fromNative(nativeToMultilayerSymbol(getHandle()));
	}
	private static native long nativeToMultilayerSymbol(long obj);
}
