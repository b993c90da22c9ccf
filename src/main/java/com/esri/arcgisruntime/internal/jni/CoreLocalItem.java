/*
 * Wraps a native local item as a CoreItem subclass and reads its original portal item id, path,
 * portal URL and type through native getters keyed by the inherited handle. Instances come only
 * from fromHandle, because the constructor is private.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreLocalItem extends CoreItem {

	/**
	 * Returns null for a zero handle; otherwise the new wrapper adopts the given native handle.
	 */
	public static CoreLocalItem fromHandle(long handle) {
		CoreLocalItem jcorelocalitem = null;
		if (handle != 0) {
			jcorelocalitem = new CoreLocalItem();
			if (jcorelocalitem.handle != 0) {
				nativeDestroy(jcorelocalitem.handle);
			}
			jcorelocalitem.handle = handle;
		}
		return jcorelocalitem;
	}

	private CoreLocalItem() {
		super();
	}

	public String getOriginalPortalItemId() {
		String str = null;
		// A null byte array gives a null string and other bytes are decoded as UTF-8; a missing
		// charset becomes an ArcGISRuntimeException with the user-defined-failure code. getPath
		// and getPortalURL follow the same steps.
		byte[] jstr = nativeGetOriginalPortalItemId(getHandle());
		if (jstr != null) {
			try {
				str = new String(jstr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}

		return str;
	}

	public String getPath() {
		String str = null;
		byte[] jstr = nativeGetPath(getHandle());
		if (jstr != null) {
			try {
				str = new String(jstr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}

		return str;
	}

	public String getPortalURL() {
		String str = null;
		byte[] jstr = nativeGetPortalURL(getHandle());
		if (jstr != null) {
			try {
				str = new String(jstr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}

		return str;
	}

	public LocalItemType getType() {
		LocalItemType localitemtype = null;
		// The native int is mapped to the LocalItemType enum.
		localitemtype = LocalItemType.fromValue(nativeGetType(getHandle()));

		return localitemtype;
	}

	private static native byte[] nativeGetOriginalPortalItemId(long nativeHandle);

	private static native byte[] nativeGetPath(long nativeHandle);

	private static native byte[] nativeGetPortalURL(long nativeHandle);

	private static native int nativeGetType(long nativeHandle);
}
