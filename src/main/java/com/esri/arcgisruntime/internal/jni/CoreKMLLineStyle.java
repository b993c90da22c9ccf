/*
 * Wraps a native KML line style and adds a width property to the inherited colour style. The
 * constructor creates the native object from a colour handle and a width, and fromHandle adopts an
 * existing handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLLineStyle extends CoreKMLColorStyle
{
	/**
	 * A zero handle produces null rather than an empty wrapper.
	 */
	public static CoreKMLLineStyle fromHandle(long handle) {
		CoreKMLLineStyle ret = null;
		if (handle != 0L) {
			ret = new CoreKMLLineStyle(); 
			if (ret.handle != 0L) {
				// we need to call the Destroy method on the handle we already have
				nativeDestroy(ret.handle);
			}
			ret.handle = handle; 
		}
		return ret; 
	}

	private CoreKMLLineStyle() {}

  
  /************************************************
  * Constructors
  ************************************************/
	public CoreKMLLineStyle(CoreColor color, double width )
	{
		// A null colour is sent to native code as handle 0.
		handle = nativeCreateWithValues(color != null ? color.getHandle() : 0, width);
	}

  /************************************************
  * Public methods
  ************************************************/
	public double getWidth()
	{
		// The width is read from native code on each call and is not cached in Java.
		return nativeGetWidth(getHandle());
	}

	public void setWidth(double value)
	{
		nativeSetWidth(getHandle(), value);
	}

  /************************************************
  * Private, native methods.
  ************************************************/
	private static native double nativeGetWidth(long handle);
	private static native void nativeSetWidth(long handle, double value);
	private static native long nativeCreateWithValues(long color, double width);
}
