/*
 * Wraps a native KML network link node created from a URI string. It exposes the URI, child nodes,
 * visibility and open state, list item type, refresh settings and a refresh action. Each accessor
 * passes the inherited handle to a matching static native method. Enum properties travel as int
 * codes, converted with fromValue and getValue, and the URI comes back as UTF-8 bytes that are
 * decoded in Java. fromHandle adopts handles that native code already created.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreKMLNetworkLink extends CoreKMLNode
{
	/**
	 * Returns null when the handle is 0, so an absent node has no wrapper.
	 */
	public static CoreKMLNetworkLink fromHandle(long handle) {
		CoreKMLNetworkLink ret = null;
		if (handle != 0L) {
			ret = new CoreKMLNetworkLink(); 
			if (ret.handle != 0L) {
				// we need to call the Destroy method on the handle we already have
				nativeDestroy(ret.handle);
			}
			ret.handle = handle; 
		}
		return ret; 
	}

	private CoreKMLNetworkLink() {}
  
  /************************************************
  * Constructors
  ************************************************/
	public CoreKMLNetworkLink (String uri)
	{
		handle = nativeCreateWithURI(uri);
	}

  /************************************************
  * Public methods
  ************************************************/
	public String getURI()
	{
        // A null byte array from native code is returned as null rather than as an empty string.
        byte[] bytes = nativeGetURI(getHandle());
        if (bytes == null) {
            return null;
        }
         try {
            // The checked UnsupportedEncodingException is wrapped in an unchecked
            // ArcGISRuntimeException carrying the COMMONUSERDEFINEDFAILURE code, so callers need
            // no throws clause.
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(
                    ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);  
        }
	}

	public void setURI(String value)
	{
		// Unlike getURI, the setter hands the Java String to native code directly, with no UTF-8
		// byte conversion in Java.
		nativeSetURI(getHandle(), value);
	}

	public boolean isCanFlyToNode()
	{
		return nativeGetCanFlyToNode(getHandle());
	}

	public void setCanFlyToNode(boolean value)
	{
		nativeSetCanFlyToNode(getHandle(), value);
	}

	public CoreArray getChildNodes()
	{
		// The children come back wrapped in a CoreArray built from the native array handle.
		return CoreArray.fromHandle(nativeGetChildNodes(getHandle()));
	}

	public boolean hasRefreshVisibility()
	{
		return nativeGetHasRefreshVisibility(getHandle());
	}

	public void setHasRefreshVisibility(boolean value)
	{
		nativeSetHasRefreshVisibility(getHandle(), value);
	}

	public boolean isOpen()
	{
		return nativeGetIsOpen(getHandle());
	}

	public void setOpen(boolean value)
	{
		nativeSetIsOpen(getHandle(), value);
	}

	public boolean isPartiallyVisible()
	{
		return nativeGetIsPartiallyVisible(getHandle());
	}
	
	public KmlListItemType getListItemType()
	{
		// The native int is mapped back to the enum by KmlListItemType.fromValue.
		return KmlListItemType.fromValue(nativeGetListItemType(getHandle()));
	}

	public void setListItemType(KmlListItemType value)
	{
		// The value must be non-null: getValue is called on it, so null throws a
		// NullPointerException before any native call. The same holds for setRefreshMode and
		// setViewRefreshMode.
		nativeSetListItemType(getHandle(), value.getValue());
	}

	public long getRefreshInterval()
	{
		// The interval is returned as a raw long, with no unit conversion in Java.
		return nativeGetRefreshInterval(getHandle());
	}

	public void setRefreshInterval(long value)
	{
		nativeSetRefreshInterval(getHandle(), value);
	}

	public KmlRefreshMode getRefreshMode()
	{
		return KmlRefreshMode.fromValue(nativeGetRefreshMode(getHandle()));
	}

	public void setRefreshMode(KmlRefreshMode  value)
	{
		nativeSetRefreshMode(getHandle(), value.getValue());
	}

	public KmlViewRefreshMode getViewRefreshMode()
	{
		return KmlViewRefreshMode.fromValue(nativeGetViewRefreshMode(getHandle()));
	}

	public void setViewRefreshMode(KmlViewRefreshMode  value)
	{
		nativeSetViewRefreshMode(getHandle(), value.getValue());
	}

	public long getViewRefreshTime()
	{
		return nativeGetViewRefreshTime(getHandle());
	}

	public void setViewRefreshTime(long value)
	{
		nativeSetViewRefreshTime(getHandle(), value);
	}

	public void refresh()
	{
		// Starts the native refresh on this link's handle. The refresh interval and modes set
		// above are held by the native object, not in fields of this wrapper.
		nativeRefresh(getHandle());
	}

  /************************************************
  * Private, native methods.
  ************************************************/
	private static native long nativeCreateWithURI(String uri);
	private static native byte[] nativeGetURI(long handle);
	private static native void nativeSetURI(long handle, String value);
	private static native long nativeGetChildNodes(long handle);
	private static native boolean nativeGetHasRefreshVisibility(long handle);
	private static native void nativeSetHasRefreshVisibility(long handle, boolean value);
	private static native boolean nativeGetIsOpen(long handle);
	private static native boolean nativeGetIsPartiallyVisible(long handle);
	private static native void nativeSetIsOpen(long handle, boolean value);
	private static native int nativeGetListItemType(long handle);
	private static native void nativeSetListItemType(long handle, int value);
	private static native long nativeGetRefreshInterval(long handle);
	private static native void nativeSetRefreshInterval(long handle, long value);
	private static native int nativeGetRefreshMode(long handle);
	private static native void nativeSetRefreshMode(long handle, int value);
	private static native int nativeGetViewRefreshMode(long handle);
	private static native void nativeSetViewRefreshMode(long handle, int value);
	private static native long nativeGetViewRefreshTime(long handle);
	private static native void nativeSetViewRefreshTime(long handle, long value);
	private static native void nativeRefresh(long handle);
	private static native boolean nativeGetCanFlyToNode(long handle);
	private static native void nativeSetCanFlyToNode(long handle, boolean value);
}
