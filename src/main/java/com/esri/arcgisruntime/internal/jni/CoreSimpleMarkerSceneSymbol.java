/*
 * Java side of a native 3D marker symbol for scenes, defined by a style, color, width, height,
 * depth and anchor position. Constructors create the native object, fromPointer adopts an existing
 * one, and only the style can be changed afterward.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleMarkerSceneSymbol extends CoreMarkerSceneSymbol
{	
	public static CoreSimpleMarkerSceneSymbol fromPointer(long handle)
	{
		CoreSimpleMarkerSceneSymbol obj = null;
		if (0 != handle)
		{
			obj = new CoreSimpleMarkerSceneSymbol();
			// Destroys the native symbol made by the no-arg constructor before the given handle
			// takes its place.
			if (obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = handle;
		}
		return obj;
	}
	
	public CoreSimpleMarkerSceneSymbol()
	{
		this.handle = nativeCreate();
	}
	private static native long nativeCreate();

	public CoreSimpleMarkerSceneSymbol(SimpleMarkerSceneSymbolStyle style, CoreColor color, double width, double height, double depth, SceneSymbolAnchorPosition anchorPosition)
	{
		// A null color becomes handle 0; style and anchorPosition must be non-null, and the three
		// sizes pass through unchanged as doubles.
		long colorHandle = (color != null) ? color.getHandle() : 0;

		this.handle = nativeCreateWithStyleColorWidthHeightDepthAnchorPosition(style.getValue(), colorHandle, width, height, depth, anchorPosition.getValue());
	}
	private static native long nativeCreateWithStyleColorWidthHeightDepthAnchorPosition(int style, long color, double width, double height, double depth, int anchorPosition);

	public SimpleMarkerSceneSymbolStyle getStyle()
	{
		// The native int is mapped back with fromValue.
		return SimpleMarkerSceneSymbolStyle.fromValue(nativeGetStyle(getHandle()));
	}
	private static native int nativeGetStyle(long obj);
	public void setStyle(SimpleMarkerSceneSymbolStyle style)
	{
		nativeSetStyle(getHandle(), style.getValue());
	}
	private static native void nativeSetStyle(long obj, int style);
}
