/*
 * Describes a sublayer source named by a workspace id and a table name, held as a native object
 * behind the inherited handle. It is built new from id and name, or adopted from a handle by
 * tableSourceFromHandle. The data source name, geodatabase version and workspace id are read from
 * native each time, and only the version can be written back.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTableSublayerSource extends CoreSublayerSource {
	/**
	 * Returns null for a zero handle. Otherwise any handle left by the private constructor is
	 * destroyed before the given handle is stored.
	 */
	public static CoreTableSublayerSource tableSourceFromHandle(long handle) {
		CoreTableSublayerSource obj;
		if (handle != 0) {
			obj = new CoreTableSublayerSource();

			// Destroy the native object that this half holds on to.
			if (obj.handle != 0)
				nativeDestroy(obj.handle);
			obj.handle = handle;
		} else {
			obj = null;
		}
		return obj;
	}

	private CoreTableSublayerSource() {
		// empty ctor to allow for instantiation from handle factories
	}

public CoreTableSublayerSource(String id, String name){
		// Both strings go to native as Java strings, and the returned handle becomes this
		// wrapper's handle.
		handle = nativeCreateWithIdAndName(id, name);
	}

	public String getDataSourceName(){
		// Resolve return value
		byte[] returnValue = nativeGetDataSourceName(this.getHandle());
		String retVal = null;
		// Null bytes give a null name. Other bytes are decoded as UTF-8, and an
		// UnsupportedEncodingException is rethrown as an ArcGISRuntimeException.
		if (returnValue != null) {
			try {
				retVal = new String(returnValue, "UTF-8");
			} catch (UnsupportedEncodingException updEx) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, updEx);
			}
		}
		return retVal;
	}

	public String getGeodatabaseVersion(){
		// Resolve return value
		byte[] returnValue = nativeGetGeodatabaseVersion(this.getHandle());
		String retVal = null;
		if (returnValue != null) {
			try {
				retVal = new String(returnValue, "UTF-8");
			} catch (UnsupportedEncodingException updEx) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, updEx);
			}
		}
		return retVal;
	}

	public void setGeodatabaseVersion(String geodatabaseVersion){
		// The Java string goes straight to native. getGeodatabaseVersion reads it back as UTF-8
		// bytes and decodes it.
		nativeSetGeodatabaseVersion(this.getHandle(), geodatabaseVersion);
	}

	public String getWorkspaceId(){
		// Resolve return value
		byte[] returnValue = nativeGetWorkspaceId(this.getHandle());
		String retVal = null;
		// Decoded like the other strings: null stays null, and anything else is read as UTF-8.
		if (returnValue != null) {
			try {
				retVal = new String(returnValue, "UTF-8");
			} catch (UnsupportedEncodingException updEx) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, updEx);
			}
		}
		return retVal;
	}


	private static native long nativeCreateWithIdAndName(java.lang.String id, java.lang.String name);

	private static native byte[] nativeGetDataSourceName(long handle);

	private static native byte[] nativeGetGeodatabaseVersion(long handle);

	private static native byte[] nativeGetWorkspaceId(long handle);

	private static native void nativeSetGeodatabaseVersion(long handle, java.lang.String geodatabaseVersion);
}
