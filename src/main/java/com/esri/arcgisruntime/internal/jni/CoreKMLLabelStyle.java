/*
 * Wraps a native KML label style and adds a scale property to the inherited colour style. getScale
 * and setScale forward the inherited handle to static native methods.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLLabelStyle extends CoreKMLColorStyle
{
	/**
	 * Yields null for handle 0; any other handle is adopted by a fresh wrapper from the private
	 * constructor.
	 */
	public static CoreKMLLabelStyle fromHandle(long handle) {
		CoreKMLLabelStyle ret = null;
		if (handle != 0L) {
			ret = new CoreKMLLabelStyle(); 
			if (ret.handle != 0L) {
				// we need to call the Destroy method on the handle we already have
				nativeDestroy(ret.handle);
			}
			ret.handle = handle; 
		}
		return ret; 
	}

	private CoreKMLLabelStyle() {}
  
  /************************************************
  * Constructors
  ************************************************/
	public CoreKMLLabelStyle(CoreColor color, double scale )
	{
		// A null colour is sent to native code as handle 0 instead of causing a
		// NullPointerException.
		handle = nativeCreateWithColorAndScale(color != null ? color.getHandle() : 0, scale);
	}

  /************************************************
  * Public methods
  ************************************************/
	public double getScale()
	{
		return nativeGetScale(getHandle());
	}

	public void setScale(double value)
	{
		nativeSetScale(getHandle(), value);
	}

  /************************************************
  * Private, native methods.
  ************************************************/
	private static native double nativeGetScale(long handle);
	private static native void nativeSetScale(long handle, double value);
	private static native long nativeCreateWithColorAndScale(long color, double width);
}
