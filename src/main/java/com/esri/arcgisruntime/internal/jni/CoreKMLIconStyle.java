/*
 * Wraps a native KML icon style and exposes its heading, hot spot, icon and scale as Java
 * properties. Each getter and setter passes the inherited handle straight to a matching static
 * native method. Instances come from the public constructor, which creates a new native object, or
 * from fromHandle, which adopts a handle native code already made. Object arguments are turned
 * into their handles, and null is sent as 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLIconStyle extends CoreKMLColorStyle
{
	/**
	 * Returns null for a zero handle, so an absent native object gets no wrapper. Otherwise the
	 * private constructor builds an empty wrapper, and the given handle replaces its own.
	 */
	public static CoreKMLIconStyle fromHandle(long handle) {
		CoreKMLIconStyle ret = null;
		if (handle != 0L) {
			ret = new CoreKMLIconStyle(); 
			if (ret.handle != 0L) {
				// we need to call the Destroy method on the handle we already have
				nativeDestroy(ret.handle);
			}
			ret.handle = handle; 
		}
		return ret; 
	}

	private CoreKMLIconStyle() {}
  
  /************************************************
  * Constructors
  ************************************************/
	public CoreKMLIconStyle(CoreKMLIcon icon, double width )
	{
		// A null icon is sent to native code as handle 0 instead of causing a
		// NullPointerException.
		handle = nativeCreateWithIconAndScale(icon != null ? icon.getNativeHandle() : 0, width);
	}

  /************************************************
  * Public methods
  ************************************************/
	public double getHeading()
	{
		return nativeGetHeading(getHandle());
	}

	public void setHeading(double value)
	{
		nativeSetHeading(getHandle(), value);
	}

	public CoreKMLImageCoordinate getHotSpot()
	{
		// A zero handle from native code yields null, because CoreKMLImageCoordinate.fromHandle
		// returns null for 0.
		return CoreKMLImageCoordinate.fromHandle(nativeGetHotSpot(getHandle()));
	}

	public void setHotSpot(CoreKMLImageCoordinate value)
	{
		nativeSetHotSpot(getHandle(), value != null ? value.getHandle() : 0);
	}

	public CoreKMLIcon getIcon()
	{
		return CoreKMLIcon.fromHandle(nativeGetIcon(getHandle()));
	}

	public void setIcon(CoreKMLIcon value)
	{
		nativeSetIcon(getHandle(), value != null ? value.getNativeHandle() : 0);
	}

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
	private static native long nativeGetIcon(long handle);
	private static native void nativeSetIcon(long handle, long value);
	private static native long nativeGetHotSpot(long handle);
	private static native void nativeSetHotSpot(long handle, long value);
	private static native double nativeGetHeading(long handle);
	private static native void nativeSetHeading(long handle, double value);
	private static native double nativeGetScale(long handle);
	private static native void nativeSetScale(long handle, double value);
	private static native long nativeCreateWithIconAndScale(long icon, double width);
}
