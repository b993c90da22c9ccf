/*
 * Describes a sublayer source defined by an id and an SQL query, held as a native object behind
 * the inherited handle. It is built either from id, query and object-id field names, or adopted
 * from a handle by querySourceFromHandle. Geometry type and spatial reference can be set after
 * creation. Each getter and setter goes straight to native with the handle, and nothing is cached
 * in Java.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTableQuerySublayerSource extends CoreSublayerSource {
	/**
	 * Returns null for a zero handle. Otherwise any handle construction left is destroyed and the
	 * given handle is adopted.
	 */
	public static CoreTableQuerySublayerSource querySourceFromHandle(long handle) {
		CoreTableQuerySublayerSource obj;
		if (handle != 0) {
			obj = new CoreTableQuerySublayerSource();

			// Destroy the native object that this half holds on to.
			if (obj.handle != 0)
				nativeDestroy(obj.handle);
			obj.handle = handle;
		} else {
			obj = null;
		}
		return obj;
	}

	private CoreTableQuerySublayerSource() {
		// empty ctor to allow for instantiation from handle factories
	}

public CoreTableQuerySublayerSource(String id, String query, CoreVector objectIdFieldNames){
		// id and query go to native as Java strings. A null objectIdFieldNames vector becomes
		// handle 0.
		handle = nativeCreateWithIdQueryAndObjectIdFieldNames(id, query, objectIdFieldNames != null ? objectIdFieldNames.getHandle() : 0);
	}

	public String getSQLQuery(){
		// Resolve return value
		byte[] returnValue = nativeGetSQLQuery(this.getHandle());
		String retVal = null;
		// Null bytes from native give a null query. Other bytes are decoded as UTF-8, and an
		// encoding failure is rethrown as an ArcGISRuntimeException.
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

	public GeometryType2 getGeometryType(){
		// Resolve return value
		int returnValue = nativeGetGeometryType(this.getHandle());
		// The native int is mapped back through GeometryType2.fromValue.
		GeometryType2 retVal = GeometryType2.fromValue(returnValue);
		return retVal;
	}

	public void setGeometryType(GeometryType2 geometryType){
		// geometryType must be non-null, since getValue is called on it before the native call.
		nativeSetGeometryType(this.getHandle(), geometryType.getValue());
	}

	public CoreArray getObjectIdFieldNames(){
		// Resolve return value
		long returnValue = nativeGetObjectIdFieldNames(this.getHandle());
		// The field names are supplied as a CoreVector handle at creation but come back here
		// wrapped as a CoreArray.
		CoreArray retVal = CoreArray.fromHandle(returnValue);
		return retVal;
	}

	public CoreSpatialReference getSpatialReference(){
		// Resolve return value
		long returnValue = nativeGetSpatialReference(this.getHandle());
		CoreSpatialReference retVal = CoreSpatialReference.fromHandle(returnValue);
		return retVal;
	}

	public void setSpatialReference(CoreSpatialReference spatialReference){
		// Unlike the geometry-type setter, this one accepts null and sends it to native as handle
		// 0.
		nativeSetSpatialReference(this.getHandle(), spatialReference != null ? spatialReference.getHandle() : 0);
	}

	public String getWorkspaceId(){
		// Resolve return value
		byte[] returnValue = nativeGetWorkspaceId(this.getHandle());
		String retVal = null;
		// Decoded like the query: null stays null, and anything else is read as UTF-8.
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


	private static native long nativeCreateWithIdQueryAndObjectIdFieldNames(java.lang.String id, java.lang.String query, long objectIdFieldNames);

	private static native int nativeGetGeometryType(long handle);

	private static native long nativeGetObjectIdFieldNames(long handle);

	private static native byte[] nativeGetSQLQuery(long handle);

	private static native long nativeGetSpatialReference(long handle);

	private static native byte[] nativeGetWorkspaceId(long handle);

	private static native void nativeSetGeometryType(long handle, int geometryType);

	private static native void nativeSetSpatialReference(long handle, long spatialReference);
}
